// Stand-in for Baidu map v2's MapController: moves and zooms its MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView view;

	MapController(MapView view) {
		this.view = view;
	}

	public void setZoom(float zoom) {
		view.zoom = Math.max(3, Math.min(19, zoom));
		view.invalidate();
	}

	public void enableClick(boolean enable) {
		view.clickEnabled = enable;
	}

	public void setCenter(GeoPoint p) {
		view.moveTo(p, false);
	}

	public void animateTo(GeoPoint p) {
		view.moveTo(p, true);
	}

	/**
	 * Picks the largest whole zoom, up to 19, at which both spans fit the view at the current
	 * scale.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
		int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
		double lonPerDegree = view.scale() / Math.pow(2, view.zoom);
		double latPerDegree = view.latScale() / Math.pow(2, view.zoom);
		double z = 19;
		if (lonSpanE6 > 0) {
			z = Math.min(z, log2(w / (lonSpanE6 / 1e6 * lonPerDegree)));
		}
		if (latSpanE6 > 0) {
			z = Math.min(z, log2(h / (latSpanE6 / 1e6 * latPerDegree)));
		}
		setZoom((float) Math.floor(z));
	}

	private static double log2(double v) {
		return Math.log(v) / Math.log(2);
	}
}
