/*
 * Runs a single, non-repeating vibration pattern and stops it on request. openVibrator keeps the
 * Vibrator in a static field, so cancelVibrator does nothing until openVibrator has run once.
 */
package com.jalrevex.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
	private static Vibrator vibrator;
	public static void openVibrator(Context context){
		vibrator = (Vibrator)context
				.getSystemService(Context.VIBRATOR_SERVICE);
		long [] pattern = {100,400}; // 停止 开启
		vibrator.vibrate(pattern,-1); // -1 表示不重复
	}
	
	public static void cancelVibrator(){
		if (null != vibrator){
			vibrator.cancel();
		}
	}
}
