// Stand-in for Baidu location's BDLocation: a position from Android's LocationManager, in degrees.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final double latitude;
	private final double longitude;

	BDLocation(Location l) {
		latitude = l.getLatitude();
		longitude = l.getLongitude();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
