// Stand-in for SlidingMenu (com.slidingmenu.lib): a menu view behind the content, shown and hidden by sliding the content aside.
package com.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private final FrameLayout behind;
	private final FrameLayout above;
	private int shadowWidth;
	private int behindOffset;
	private int touchModeAbove;
	private float fadeDegree;
	private boolean fadeEnabled;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		addView(behind, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		behind.setVisibility(INVISIBLE);
	}

	public void setContent(View v) {
		above.removeAllViews();
		above.addView(v);
	}

	public void setMenu(View v) {
		behind.removeAllViews();
		behind.addView(v);
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
	}

	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		fadeEnabled = enabled;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			slide(true);
		}
	}

	public void showContent() {
		slide(false);
	}

	/**
	 * Unlike the library, the switch is instant with no animation, and there is no swipe to open;
	 * the shadow, fade and touch-mode setters only store values that nothing reads.
	 */
	private void slide(boolean open) {
		menuShowing = open;
		behind.setVisibility(open ? VISIBLE : INVISIBLE);
		above.setTranslationX(open ? menuWidth() : 0);
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		behind.getLayoutParams().width = Math.max(0, MeasureSpec.getSize(widthSpec) - behindOffset);
		super.onMeasure(widthSpec, heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (menuShowing) {
			above.setTranslationX(menuWidth());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return menuShowing && ev.getX() >= menuWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!menuShowing) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}
}
