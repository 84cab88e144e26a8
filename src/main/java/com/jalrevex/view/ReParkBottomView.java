/*
 * A LinearLayout that inflates a bottom panel layout into itself and hands clicks on that panel's
 * repark button to whatever listener the caller registers through setOnReParkClickListener.
 */
package com.jalrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalrevex.guguparkcar.R;

public class ReParkBottomView  extends LinearLayout{

	private View rootView;
	private Button btnRePark;

	@SuppressLint("NewApi")
	public ReParkBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ReParkBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * This and the layout (AttributeSet) constructor inflate the layout, so
	 * setOnReParkClickListener needs a view built through one of them.
	 */
	public ReParkBottomView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Passing this as the parent with attachToRoot false lets the inflated root take layout
		// params sized for this LinearLayout, while addView below attaches it exactly once.
		rootView=LayoutInflater.from(context).inflate(R.layout.repark_bottom_view, this, false);

		btnRePark=(Button) rootView.findViewById(R.id.btn_repark);
		addView(rootView);
	}

	/**
	 * Forwards the listener straight to the inflated button, so each call replaces the previous
	 * one.
	 */
	public void setOnReParkClickListener(OnClickListener l){
		btnRePark.setOnClickListener(l);
	}


}
