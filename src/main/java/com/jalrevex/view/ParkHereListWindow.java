/*
 * Focusable, full-screen popup around a caller-supplied content view. It uses the PopupAnimation
 * style and a transparent background.
 */
package com.jalrevex.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalrevex.guguparkcar.R;

public class ParkHereListWindow extends PopupWindow {
	public ParkHereListWindow(Activity context, View contentView) {
        super(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);

        // On older Android versions a popup needs a background to close on an outside touch or the
        // back key. Transparency keeps the content's own look.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);	// 设置背景
	}
}
