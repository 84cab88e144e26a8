// Stand-in for Tencent XG push's XGPushManager: registers with a device token made and kept here; no push server.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public static void registerPush(Context context, final XGIOperateCallback callback) {
		final Context app = context.getApplicationContext();
		SharedPreferences sp = app.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
		String token = sp.getString("token", null);
		// The token is a random UUID kept in preferences, not one issued by the push server as in
		// the library.
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("token", token).commit();
		}
		final String t = token;
		HANDLER.post(() -> {
			if (callback != null) {
				callback.onSuccess(t, 0);
			}
			feedback(app, XGPushBaseReceiver.TYPE_REGISTER, t);
		});
	}

	public static void unregisterPush(Context context) {
		final Context app = context.getApplicationContext();
		HANDLER.post(() -> feedback(app, XGPushBaseReceiver.TYPE_UNREGISTER, null));
	}

	private static void feedback(Context app, String type, String token) {
		app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type).putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
	}
}
