/*
 * Focusable popup around a caller-supplied content view, full width and 250 dp high. It uses the
 * PopupAnimation style and a transparent background.
 */
package com.jalrevex.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalrevex.guguparkcar.R;
import com.jalrevex.util.DensityUtil;

public class ParkNowPopWindow extends PopupWindow{
	public ParkNowPopWindow(Activity context, View contentView) {
        super(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // setHeight takes pixels, so the 250 dp are converted with DensityUtil.dip2px first.
        int height = DensityUtil.dip2px(context, 250.0f);
        setHeight(height);
        
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);

        // On older Android versions a popup needs a background to close on an outside touch or the
        // back key.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);	// 设置背景
        
        
	}
}
