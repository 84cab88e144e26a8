// Stand-in for Baidu map v2's RouteOverlay: draws an MKRoute as a line.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay extends Overlay {
	private List<GeoPoint> points = new ArrayList<GeoPoint>();

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		points = route != null ? route.getArrayPoints() : new ArrayList<GeoPoint>();
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint p : points) {
			min = Math.min(min, p.getLatitudeE6());
			max = Math.max(max, p.getLatitudeE6());
		}
		return points.isEmpty() ? 0 : max - min;
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint p : points) {
			min = Math.min(min, p.getLongitudeE6());
			max = Math.max(max, p.getLongitudeE6());
		}
		return points.isEmpty() ? 0 : max - min;
	}

	/**
	 * Only a polyline is drawn here; Baidu's RouteOverlay also marks the start and end of the
	 * route with icons.
	 */
	@Override
	void draw(Canvas canvas, MapView view) {
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			if (i == 0) {
				path.moveTo(view.toX(points.get(i)), view.toY(points.get(i)));
			} else {
				path.lineTo(view.toX(points.get(i)), view.toY(points.get(i)));
			}
		}
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(view.dp(5));
		p.setColor(0xCC3F51B5);
		canvas.drawPath(path, p);
	}
}
