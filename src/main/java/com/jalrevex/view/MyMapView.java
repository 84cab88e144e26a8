/*
 * Extends the map view so that drags are reported to a listener. Each move event asks the listener
 * to hide, and a lifted or cancelled touch asks it to show again. Every event is still passed to
 * the map afterwards, so panning works unchanged.
 */
package com.jalrevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;

/**
 * 地图控件：拖动地图时通知隐藏图钉上的地址，松手后再显示
 */
public class MyMapView extends MapView {

	private InVisible visibleListener;

	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVisibleListener(InVisible visibleListener) {
		this.visibleListener = visibleListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (visibleListener != null) {
			// Masking strips the pointer index, so moves made with a second finger count too.
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_MOVE) {
				visibleListener.setInVisible();
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				visibleListener.setVisible();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * setInVisible fires on every move event, so it is called many times during one drag.
	 */
	public interface InVisible {
		void setInVisible();

		void setVisible();
	}
}
