/*
 * Bottom bar that inflates a layout with a park area and an appoint area and adds it as its single
 * child. Callers can attach one click listener to each area.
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

public class ParkBottomView extends LinearLayout {

	private View rootView;
	private RelativeLayout layoutPark;
	private RelativeLayout layoutAppoint;

	@SuppressLint("NewApi")
	public ParkBottomView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

	}

	public ParkBottomView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);

	}

	public ParkBottomView(Context context)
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
		rootView = LayoutInflater.from(context).inflate(R.layout.main_bottom,
				this, false);
		layoutPark = (RelativeLayout) rootView.findViewById(R.id.layout_park);
		layoutAppoint = (RelativeLayout) rootView
				.findViewById(R.id.layout_appoint);

		addView(rootView);
	}

	public void setOnParkClickListener(OnClickListener listener)
	{
		// The listener covers the whole park RelativeLayout, not one child inside it.
		layoutPark.setOnClickListener(listener);
	}

	public void setOnAppointClickListener(OnClickListener listener)
	{
		// Likewise, this covers the whole appoint area.
		layoutAppoint.setOnClickListener(listener);
	}
}
