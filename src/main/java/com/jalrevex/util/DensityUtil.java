/*
 * Converts dp values to pixels using the display density, and reads the screen width in pixels.
 */
package com.jalrevex.util;

import android.app.Activity;
import android.content.Context;

/**
 * dp与px换算，屏幕宽度
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5, which
		// is 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenW(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
