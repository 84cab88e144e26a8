/*
 * Schedules and cancels a repeating alarm that starts a given service with a given action and a
 * "value" string extra. The start method first cancels any alarm for the same service and action.
 * It then sets a new alarm that fires at once and repeats every given number of seconds.
 */
package com.jalrevex.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class HeartBeatUtils {
	/* 启动定时服务 */
	public static void startHeartBeatService(Context context, int seconds, Class<?> cls, String action, String value)
	{
		stopHeartBeatService(context, cls, action);		//停止可能正在进行的服务
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.putExtra("value", value);
		intent.setAction(action);
		// The stop method builds an equal intent without the extra. PendingIntent matching ignores
		// extras, so its cancel finds this alarm.
		PendingIntent sender = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		long firstime = SystemClock.elapsedRealtime();	//获取手机系统从开机到现在所经历的时间
		am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstime, seconds*1000, sender);
	}
	
	/* 终止定时服务 */
	public static void stopHeartBeatService(Context context, Class<?> cls, String action)
	{
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		PendingIntent sender = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.cancel(sender);
	}

}
