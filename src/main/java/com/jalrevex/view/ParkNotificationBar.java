/*
 * Bar that inflates a layout with a time-limit option and a professional option and adds it as its
 * single child. Callers can attach a separate click listener to each option area.
 */
package com.jalrevex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrevex.guguparkcar.R;

public class ParkNotificationBar extends LinearLayout {

	private View rootView;
	private RelativeLayout rlTimeLimit;
	private RelativeLayout rlProfessional;

	@SuppressLint("NewApi")
	public ParkNotificationBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

	}

	public ParkNotificationBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);

	}

	public ParkNotificationBar(Context context)
	{
		super(context);
		init(context);

	}

	/**
	 * The Context-only and the layout (AttributeSet) constructors call this, and both click setters
	 * use its fields.
	 */
	private void init(Context context)
	{
		// Inflated against this without attaching, so the root keeps its XML layout params.
		// addView below attaches it once.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.park_notification_bar, this, false);
		rlTimeLimit = (RelativeLayout) rootView.findViewById(R.id.layout_time_limit);
		rlProfessional = (RelativeLayout) rootView.findViewById(R.id.layout_professional);

		addView(rootView);

	}

	/**设置限时选项的点击监听*/
	public void setOnTimeLimitClickListener(OnClickListener listener){
		// The listener covers the whole time-limit RelativeLayout area.
		rlTimeLimit.setOnClickListener(listener);
	}

	/**设置专业选项的点击监听*/
	public void setOnProfessionalClickListener(OnClickListener listener){
		// Likewise, this covers the whole professional option area.
		rlProfessional.setOnClickListener(listener);
	}
}
