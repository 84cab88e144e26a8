// Stand-in for Baidu location's LocationClient: hands on to Android's LocationManager and posts the positions to its listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final LocationListener updates = this::deliver;
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	private List<String> providers() {
		List<String> list = new ArrayList<String>();
		if (option.openGps) {
			list.add(LocationManager.GPS_PROVIDER);
		}
		list.add(LocationManager.NETWORK_PROVIDER);
		return list;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		if (option.scanSpan >= 1000) {
			for (String p : providers()) {
				try {
					manager.requestLocationUpdates(p, option.scanSpan, 0, updates, Looper.getMainLooper());
				} catch (RuntimeException e) {
				}
			}
		}
		requestLocation();
	}

	public void requestLocation() {
		Location best = null;
		for (String p : providers()) {
			try {
				Location l = manager.getLastKnownLocation(p);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (RuntimeException e) {
			}
		}
		final Location found = best;
		if (found != null) {
			handler.post(() -> deliver(found));
		}
	}

	private void deliver(Location l) {
		if (!started) {
			return;
		}
		// Positions pass on as Android's LocationManager reports them, and coorType from the
		// option is never read, unlike Baidu's client, which returns positions in the coordinate
		// system coorType names.
		BDLocation location = new BDLocation(l);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(updates);
		handler.removeCallbacksAndMessages(null);
	}
}
