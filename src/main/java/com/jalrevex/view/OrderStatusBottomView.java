/*
 * Bottom bar that inflates a layout with a status text and a countdown text, and starts the status
 * at a sending message. Callers can replace the status, write the timer text, or hide the timer.
 * No method here makes the timer visible again.
 */
package com.jalrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevex.guguparkcar.R;

public class OrderStatusBottomView extends LinearLayout{
	
	private View rootView;
	private TextView tvContent;
	private TextView tvTimeCountDown;

	@SuppressLint("NewApi")
	public OrderStatusBottomView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public OrderStatusBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public OrderStatusBottomView(Context context) {
		super(context);
		init(context);

	}

	private void init(Context context) {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.time_count_down_bar, this, false);
		tvContent = (TextView) rootView.findViewById(R.id.tv_send_status);
		// This placeholder stays until setOrderStatusText is called.
		tvContent.setText("正在发送，请稍后...");
		tvTimeCountDown = (TextView) rootView.findViewById(R.id.tv_time_counter);

		//设置tvTimeCountDown排列到父容器右侧
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)tvTimeCountDown.getLayoutParams();
		p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvTimeCountDown.setLayoutParams(p);
		
		addView(rootView);

	}

	/**
	 * 设置订单状态文字
	 */
	public void setOrderStatusText(String statusStr) {
		tvContent.setText(statusStr);
	}
	
	public void setTimerText(CharSequence timerStr){
		tvTimeCountDown.setText(timerStr);
		
	}
	
	public void hideTimerTextView(){
		// GONE also frees the space the timer took in the layout.
		tvTimeCountDown.setVisibility(View.GONE);
	}
	
	

}
