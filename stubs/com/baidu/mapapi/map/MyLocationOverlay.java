// Stand-in for Baidu map v2's MyLocationOverlay: a dot at the user's position; a tap on it reaches dispatchTap().
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	protected boolean dispatchTap() {
		return false;
	}

	private boolean located() {
		return data != null && (data.latitude != 0 || data.longitude != 0);
	}

	@Override
	void draw(Canvas canvas, MapView view) {
		if (located()) {
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(0xFF1E88E5);
			canvas.drawCircle(view.toX(data.longitude), view.toY(data.latitude), view.dp(8), p);
		}
	}

	@Override
	boolean tapAt(float x, float y, MapView view) {
		return located() && Math.hypot(x - view.toX(data.longitude), y - view.toY(data.latitude)) <= view.dp(16)
				&& dispatchTap();
	}
}
