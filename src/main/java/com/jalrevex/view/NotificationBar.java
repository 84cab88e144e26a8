/*
 * Bar that inflates a layout holding a notification text and a space-code text and adds it as its
 * single child. Callers set each text separately. A click listener placed on the inflated root
 * makes the whole bar one click target.
 */
package com.jalrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevex.guguparkcar.R;

public class NotificationBar extends LinearLayout {
	
	private View rootView;
	private TextView tvNotification;
	private TextView tvSpaceCode;

	@SuppressLint("NewApi")
	public NotificationBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NotificationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public NotificationBar(Context context) {
		super(context);
		init(context);

	}

	/**
	 * The Context-only and the layout (AttributeSet) constructors call this. All the setters below
	 * use the fields it sets.
	 */
	private void init(Context context) {
		// Inflated against this without attaching, so the root keeps its XML layout params.
		// addView below attaches it.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.notification_bar_view, this, false);
		tvNotification = (TextView) rootView.findViewById(R.id.notification);
		tvSpaceCode = (TextView) rootView.findViewById(R.id.tv_space_code);
		addView(rootView);

	}

	/**
	 * 设置提示文字
	 * 
	 * @param notification
	 */
	public void setNotificationText(String notification) {
		tvNotification.setText(notification);
	}
	
	
	/**
	 * 设置点击开始导航
	 * @param listener
	 */
	public void setOnStartNavigationClickListener(OnClickListener listener){
		// The listener goes on the inflated root, not on a child. A tap anywhere on the bar that
		// no child consumes triggers it.
		rootView.setOnClickListener(listener);
	}

	/**
	 * 设置空位码
	 * @param spaceCode
	 */
	public void setSpaceCodeText(String spaceCode){
		tvSpaceCode.setText(spaceCode);
	}

}
