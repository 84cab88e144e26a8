/*
 * Opens the dialer with the number already filled in through an ACTION_DIAL tel: intent, and
 * leaves placing the call to the user.
 */
package com.jalrevex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话：打开拨号界面
 */
public class PhoneUtil {

	public static void call(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		context.startActivity(intent);
	}
}
