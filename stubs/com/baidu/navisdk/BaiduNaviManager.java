// Stand-in for Baidu navi's BaiduNaviManager (the navigation engine is not rebuilt): the engine reports ready; a launch hands the route to the listener as a Bundle (KEY_* below).
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

public class BaiduNaviManager {
	public static final String KEY_START_LONGITUDE = "start_longitude";
	public static final String KEY_START_LATITUDE = "start_latitude";
	public static final String KEY_START_NAME = "start_name";
	public static final String KEY_END_LONGITUDE = "end_longitude";
	public static final String KEY_END_LATITUDE = "end_latitude";
	public static final String KEY_END_NAME = "end_name";
	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	public void initEngine(Activity activity, String sdcardPath, final BNaviEngineManager.NaviEngineInitListener listener,
			final LBSAuthManagerListener authListener) {
		handler.post(() -> {
			if (authListener != null) {
				authListener.onAuthResult(0, "");
			}
			if (listener != null) {
				listener.engineInitStart();
				listener.engineInitSuccess();
			}
		});
	}

	/**
	 * Ignores preference, realGps and strategy, which the Baidu engine uses for route planning and
	 * GPS mode, and never calls onJumpToDownloader.
	 */
	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int preference, boolean realGps,
			int strategy, final OnStartNavigationListener listener) {
		final Bundle b = new Bundle();
		b.putDouble(KEY_START_LONGITUDE, start.longitude);
		b.putDouble(KEY_START_LATITUDE, start.latitude);
		b.putString(KEY_START_NAME, start.name);
		b.putDouble(KEY_END_LONGITUDE, end.longitude);
		b.putDouble(KEY_END_LATITUDE, end.latitude);
		b.putString(KEY_END_NAME, end.name);
		handler.post(() -> listener.onJumpToNavigator(b));
	}
}
