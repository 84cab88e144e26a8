/*
 * Builds a dialog from a layout and a theme, and can also size its window in dp and centre it.
 */
package com.jalrevex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.jalrevex.util.DensityUtil;

/**
 * 按布局和样式创建的对话框，宽高以dp给出
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int layout, int style) {
		super(context, style);
		setContentView(layout);
	}

	public CustomDialog(Context context, int width, int height, int layout, int style) {
		// The content view is set first through the three-argument constructor, and the window
		// attributes are resized after that.
		this(context, layout, style);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Sizes arrive in dp: 300 dp at density 2 becomes 600 px.
		params.width = DensityUtil.dip2px(context, width);
		params.height = DensityUtil.dip2px(context, height);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}
}
