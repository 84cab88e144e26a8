// Stand-in for Tencent XG push's XGPushRegisterResult: the device token of a registration.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushRegisterResult {
	private final String token;

	XGPushRegisterResult(Intent i) {
		token = i.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN);
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "XGPushRegisterResult [token=" + token + "]";
	}
}
