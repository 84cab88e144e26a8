/*
 * Header bar that inflates a layout with a give-up text and a title text and adds it as its single
 * child. It forwards a click listener to the give-up text and a string to the title text.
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

public class GiveupOrderHeaderView extends LinearLayout {
	
	private View rootView;
	private TextView tvGiveup;
	private TextView tvTitle;

	@SuppressLint("NewApi")
	public GiveupOrderHeaderView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public GiveupOrderHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);

	}

	public GiveupOrderHeaderView(Context context) {
		super(context);
		init(context);

	}

	/**
	 * The Context-only and the layout (AttributeSet) constructors call this. The setters below use
	 * the fields it sets.
	 */
	private void init(Context context) {
		// Passing this as parent with attachToRoot false gives the inflated root LinearLayout
		// params from its XML. addView below then attaches it exactly once.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.giveup_header_view, this, false);
		tvGiveup = (TextView) rootView.findViewById(R.id.tv_giveup);
		tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
		addView(rootView);
	}

	public void setOnGiveupClickListener(OnClickListener listener) {
		tvGiveup.setOnClickListener(listener);
	}
	
	/**
	 * The string is shown as is in the title view, with no formatting added.
	 */
	public void setOrderIdText(String orderId){
		tvTitle.setText(orderId);
	}



}
