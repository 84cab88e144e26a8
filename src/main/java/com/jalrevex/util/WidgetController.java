/*
 * Measures a view with no size limit to learn the height it wants before it has been laid out.
 */
package com.jalrevex.util;

import android.view.View;

/**
 * 测量尚未显示的控件尺寸
 */
public class WidgetController {

	public static int getHeight(View view) {
		// UNSPECIFIED with size 0 lets the view report its natural height in both directions.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		return view.getMeasuredHeight();
	}
}
