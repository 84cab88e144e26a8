// Stand-in for Baidu map v2's MKRoute: the points of a route.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKRoute {
	private final ArrayList<GeoPoint> points;

	MKRoute(ArrayList<GeoPoint> points) {
		this.points = points;
	}

	public ArrayList<GeoPoint> getArrayPoints() {
		return points;
	}
}
