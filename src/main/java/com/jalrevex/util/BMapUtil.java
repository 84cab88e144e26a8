/*
 * Renders a View that is not attached to any window into a Bitmap, for use as a map marker. The
 * view is measured at its natural size, laid out at that size, and drawn into a bitmap of the same
 * dimensions.
 */
package com.jalrevex.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把未加入界面的View画成Bitmap，用作地图标注
 */
public class BMapUtil {

	public static Bitmap getBitmapFromView(View view) {
		// UNSPECIFIED with size 0 lets the view choose its own size; a view that measures zero
		// wide or high makes createBitmap throw.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
