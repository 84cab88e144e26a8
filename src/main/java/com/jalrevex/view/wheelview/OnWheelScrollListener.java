/*
 * Notified when a wheel starts scrolling and when it finishes.
 */
package com.jalrevex.view.wheelview;

/**
 * 滑动监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);
	void onScrollingFinished(WheelView wheel);
}
