/*
 * Bottom bar that inflates a layout with a call button and a park-finish button and adds it as its
 * single child. Callers can attach a separate click listener to each button.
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

public class ParkFinishBottomView extends LinearLayout {

	private View rootView;
	private Button btnCall;
	private Button btnParkFinish;

	@SuppressLint("NewApi")
	public ParkFinishBottomView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);

	}

	public ParkFinishBottomView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);

	}

	public ParkFinishBottomView(Context context)
	{
		super(context);
		init(context);

	}

	/**
	 * The Context-only and the layout (AttributeSet) constructors call this, and both button setters
	 * use its fields.
	 */
	private void init(Context context)
	{
		// Inflated against this without attaching, so the root keeps its XML layout params.
		// addView below attaches it once.
		rootView = LayoutInflater.from(context).inflate(R.layout.park_finish_bottom_view,
				this, false);
		btnCall = (Button) rootView.findViewById(R.id.btn_call);
		btnParkFinish = (Button) rootView.findViewById(R.id.btn_park_finish);

		addView(rootView);
	}

	/**点击打电话*/
	public void setOnCallClickListener(OnClickListener listener)
	{
		// Setting a new listener replaces the previous one on this button.
		btnCall.setOnClickListener(listener);
	}

	/**点击完成泊车*/
	public void setOnParkFinishClickListener(OnClickListener listener)
	{
		btnParkFinish.setOnClickListener(listener);
	}
}
