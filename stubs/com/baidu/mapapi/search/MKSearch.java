// Stand-in for Baidu map v2's MKSearch: hands address and place searches on to android.location.Geocoder, answers a driving route as the straight line; all answers are posted on the main looper.
package com.baidu.mapapi.search;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MKSearch {
	private static final int ERROR_NETWORK_CONNECT = 2;
	private static final int ERROR_RESULT_NOT_FOUND = 100;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;
	private Geocoder geocoder;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		geocoder = manager != null && Geocoder.isPresent() ? manager.getGeocoder() : null;
		return true;
	}

	public int reverseGeocode(final GeoPoint p) {
		handler.post(() -> {
			if (listener == null) {
				return;
			}
			MKAddrInfo info = new MKAddrInfo();
			int error;
			try {
				if (geocoder == null) {
					throw new IOException("no geocoder");
				}
				List<Address> list = geocoder.getFromLocation(p.getLatitudeE6() / 1e6, p.getLongitudeE6() / 1e6, 10);
				info.poiList = pois(list);
				info.strAddr = list == null || list.isEmpty() ? null : line(list.get(0));
				error = info.poiList.isEmpty() ? ERROR_RESULT_NOT_FOUND : 0;
			} catch (IOException e) {
				error = ERROR_NETWORK_CONNECT;
			}
			listener.onGetAddrResult(error == 0 ? info : null, error);
		});
		// Answers 0 at once, even when no geocoder exists; any failure reaches the listener only
		// later as an error code, whereas Baidu's search returns -1 when a request cannot be sent.
		return 0;
	}

	public int poiSearchInCity(String city, String key) {
		final String query = city == null ? key : key + ", " + city;
		if (geocoder != null && Build.VERSION.SDK_INT >= 33) {
			geocoder.getFromLocationName(query, 10, new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> list) {
					handler.post(() -> answerPoi(list, 0));
				}

				@Override
				public void onError(String message) {
					handler.post(() -> answerPoi(null, ERROR_NETWORK_CONNECT));
				}
			});
		} else {
			handler.post(() -> {
				try {
					if (geocoder == null) {
						throw new IOException("no geocoder");
					}
					answerPoi(geocoder.getFromLocationName(query, 10), 0);
				} catch (IOException e) {
					answerPoi(null, ERROR_NETWORK_CONNECT);
				}
			});
		}
		return 0;
	}

	private void answerPoi(List<Address> list, int error) {
		if (listener == null) {
			return;
		}
		ArrayList<MKPoiInfo> pois = pois(list);
		if (error == 0 && pois.isEmpty()) {
			error = ERROR_RESULT_NOT_FOUND;
		}
		listener.onGetPoiResult(error == 0 ? new MKPoiResult(pois) : null, 0, error);
	}

	public int drivingSearch(String startCity, final MKPlanNode start, String endCity, final MKPlanNode end) {
		handler.post(() -> {
			if (listener == null) {
				return;
			}
			if (start == null || end == null || start.pt == null || end.pt == null) {
				listener.onGetDrivingRouteResult(null, ERROR_RESULT_NOT_FOUND);
			} else {
				listener.onGetDrivingRouteResult(new MKDrivingRouteResult(start, end), 0);
			}
		});
		return 0;
	}

	public void destory() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static ArrayList<MKPoiInfo> pois(List<Address> list) {
		ArrayList<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
		if (list != null) {
			for (Address a : list) {
				MKPoiInfo poi = new MKPoiInfo();
				poi.address = line(a);
				poi.name = a.getFeatureName() != null ? a.getFeatureName() : poi.address;
				if (a.hasLatitude() && a.hasLongitude()) {
					poi.pt = new GeoPoint((int) Math.round(a.getLatitude() * 1e6), (int) Math.round(a.getLongitude() * 1e6));
				}
				pois.add(poi);
			}
		}
		return pois;
	}

	private static String line(Address a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
			sb.append(a.getAddressLine(i));
		}
		return sb.length() > 0 ? sb.toString() : a.getFeatureName();
	}
}
