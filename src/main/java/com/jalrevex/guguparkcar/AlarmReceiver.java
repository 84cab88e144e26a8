/*
 * Turns a received broadcast into a status-bar reservation reminder. onReceive hands the intent to
 * showNotification. That method reads the parkName and parkTimeStr extras and fills the custom
 * notify_view layout with the logo and a message. It then posts the result with the default sound.
 */
package com.jalrevex.guguparkcar;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * 通知栏 Receiver
 *
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("通知");
		showNotification(context, intent);
	}

	/**
	 * 显示通知栏
	 * @param context
	 * @param intent
	 */
	private void showNotification(Context context, Intent intent) {
		String parkName = intent.getStringExtra("parkName");
		String parkTimeStr = intent.getStringExtra("parkTimeStr");
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
		Notification notification = new Notification();
		notification.icon = R.drawable.icon_logo; 
		notification.tickerText ="预约提醒"; 
		notification.defaults = Notification.DEFAULT_SOUND; 
		RemoteViews contentView = new RemoteViews(context.getPackageName(),R.layout.notify_view);
		contentView.setImageViewResource(R.id.image, R.drawable.icon_logo);
		// If either extra is absent, string concatenation inserts the text "null" in its place.
		contentView.setTextViewText(R.id.text, "您已预约 " + parkTimeStr+" 在  "+parkName+" 停车");
		notification.contentView = contentView;
		// The notification id is a fixed resource value, so each new reminder replaces the
		// previous one instead of stacking.
		nm.notify(R.drawable.ic_launcher, notification);
	}

}
