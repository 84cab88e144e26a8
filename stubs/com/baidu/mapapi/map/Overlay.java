// Stand-in for Baidu map v2's Overlay: a layer a MapView draws and passes taps to.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public abstract class Overlay {
	void draw(Canvas canvas, MapView view) {
	}

	boolean tapAt(float x, float y, MapView view) {
		return false;
	}
}
