/*
 * Dialog that shows a caller-built loading view and takes its message text and progress bar by id.
 * The constructor centers the window at 0.8 alpha, with wrap-content width and a height passed
 * through DensityUtil.dip2px. Setters then change the message, the bar's visibility and whether an
 * outside touch dismisses the dialog.
 */
package com.jalrevex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrevex.guguparkcar.R;
import com.jalrevex.util.DensityUtil;

public class LoadingDialog extends Dialog{
	
	private TextView loadtext;
	private ProgressBar loadingBar;
	private WindowManager.LayoutParams lp;
	public Button confirmButton;
	private Context mContext;
	
	
	public LoadingDialog(Context context, int default_style,View loading, int width, int height ) {
		super(context,default_style);
		this.mContext=context;
		
		loadtext = (TextView)loading.findViewById(R.id.loading_text);
		loadingBar = (ProgressBar)loading.findViewById(R.id.loading_bar);
		setContentView(loading);
		setCanceledOnTouchOutside(true);
		// These are the window's own attributes. The edits below take effect when setAttributes
		// writes them back.
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.alpha = 0.8f;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = DensityUtil.dip2px(mContext, height);
        getWindow().setAttributes(lp);
	}
	
	/**
	 * @param flag	是否能点击消失
	 */
	public void setCanceledTouch(boolean flag){
		setCanceledOnTouchOutside(flag);
	}
	
	/**
	 * @param content   设置dialog中间文字
	 */
	public void setLoadText(String content){
		loadtext.setText(content);
	}
	
	/**
	 * 设置是否显示Loading
	 */
	public void setProgressVisible(int visibility){
		// Expects a View visibility constant such as View.VISIBLE or View.GONE.
		loadingBar.setVisibility(visibility);
	}
	
	
}
