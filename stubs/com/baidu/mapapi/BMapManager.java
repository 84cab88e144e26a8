// Stand-in for Baidu map v2's BMapManager: the map engine handle; it holds the Geocoder that MKSearch hands on to.
package com.baidu.mapapi;

import android.content.Context;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
	private final Context context;
	private Geocoder geocoder;

	public BMapManager(Context context) {
		this.context = context;
	}

	public boolean init(String key, final MKGeneralListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onGetPermissionState(0));
		}
		return true;
	}

	public Geocoder getGeocoder() {
		if (geocoder == null) {
			geocoder = new Geocoder(context);
		}
		return geocoder;
	}
}
