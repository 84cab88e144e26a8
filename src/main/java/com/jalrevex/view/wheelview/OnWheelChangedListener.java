/*
 * Receives a wheel's change as its old and new item indexes.
 */
package com.jalrevex.view.wheelview;

/**
 * 滑动监听
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
