/*
 * Header bar that inflates a layout holding a sliding-menu image and a settings text and adds it
 * as its single child. Callers can attach a separate click listener to each of those two views.
 */
package com.jalrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevex.guguparkcar.R;

public class MainHeaderView extends LinearLayout{
	private View rootView;
	private ImageView ivSlidingMenu;
	private TextView tvSet;

	@SuppressLint("NewApi")
	public MainHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
	}
	
	public MainHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		
	}

	public MainHeaderView(Context context) {
		super(context);
		init(context);
		
	}
	
	/**
	 * The Context-only and the layout (AttributeSet) constructors call this, and both click setters
	 * use its fields.
	 */
	private void init(Context context) {
		// Inflating with this as parent but not attached keeps the XML layout params for the root.
		// addView below attaches it once.
		rootView = LayoutInflater.from(context).inflate(R.layout.main_header_view, this, false);
		ivSlidingMenu = (ImageView) rootView.findViewById(R.id.iv_sliding);
		tvSet = (TextView)rootView.findViewById(R.id.tv_set);
		addView(rootView);
	}
	
	
	
	/**
	 * Only the image receives this listener, not the whole header.
	 */
	public void setOnSlidingMenuClickListener(OnClickListener listener	){
		ivSlidingMenu.setOnClickListener(listener);
	}
	
	public void setOnSetClickListener(OnClickListener listener){
		tvSet.setOnClickListener(listener);
	}

}
