/*
 * Handles callbacks from the Tencent XG push client. When a notification is shown, it stores the
 * notification in the local notification database under the saved car id, then broadcasts a
 * list-refresh intent carrying the message id. Clicking a notification starts Main as a launcher
 * task and sets a flag on the application context. A pass-through text message reads the current
 * order id from the "lunch_pref" preferences and starts HeartBeatService with it. The registration
 * and tag callbacks only log.
 */
package com.jalrevex.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.jalrevex.bean.Notification;
import com.jalrevex.common.AppContext;
import com.jalrevex.db.NotificationDBHelper;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.service.HeartBeatService;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
	public static final String LogTag = "TPushReceiver";

	// 通知展示在通知栏时回调：保存消息并通知列表刷新
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		// Either argument being null ends the callback, so nothing is saved or broadcast.
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		saveNotification(notifiShowedRlt, context);
		// The save happens before the broadcast, so the new row is already stored when the refresh
		// intent goes out.
		intent.putExtra("msgId", notifiShowedRlt.getMsgId() + "");
		context.sendBroadcast(intent);
		
	}

	private NotificationDBHelper dbHelper;
	/**
	 * One intent instance is reused for every shown notification, and each call overwrites its
	 * "msgId" extra.
	 */
	private Intent intent = new Intent(
			"com.jalrevex.guguparkcar.activity.UPDATE_LISTVIEW");

	private void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	private void saveNotification(XGPushShowedResult notifiShowedRlt,
			Context context) {
		SharedPreferences pref = context.getSharedPreferences("lunch_pref",
				Context.MODE_PRIVATE);
		// With no stored car id the default is -1, so the notification's user id becomes "-1".
		long carId = pref.getLong("carId", -1);
		// 保存推送消息
		Notification notification = new Notification();
		notification.setUserId(carId + "");
		notification.setMsgId(notifiShowedRlt.getMsgId() + "");
		notification.setTitle(notifiShowedRlt.getTitle());
		notification.setContent(notifiShowedRlt.getContent());
		notification.setDate(new Date().getTime());
		// A new helper is created on every save and replaces the previous one held in the field.
		dbHelper = new NotificationDBHelper(context);
		dbHelper.saveNofication(notification);
	}

	/**
	 * Besides building the intent, this sets isFromNotific on the application object, and the cast
	 * requires that object to be an AppContext.
	 */
	private Intent makeIntentStack(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setClass(context, Main.class);
		AppContext ac = (AppContext) context.getApplicationContext();
		ac.isFromNotific = true;
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// NEW_TASK is required because the activity is started from a receiver context rather than
		// an activity, and MAIN plus LAUNCHER with RESET_TASK_IF_NEEDED makes the start behave
		// like a launcher tap.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	// 2.通知被解除注册时回调
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode != 0) {
			text = "" + errorCode;
		}
		Log.d(LogTag, "推送反注册成功");
	}

	// 3.注册时被回调,errorCode=0表示注册成功
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "";
			String deviceToken = message.getToken();

		} else {
			text = message + "" + errorCode;
		}
		Log.d(LogTag, "推送注册成功");
	}

	// 4.消息被点击时回调，跳转主页面
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		// Building the intent also sets the notification flag on the application context before
		// Main starts.
		Intent activityIntent = makeIntentStack(context);
		context.startActivity(activityIntent);
	}

	// 5.收到透传消息时回调，启动心跳服务
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Only the "key" field of the JSON custom content is read, and only to log it; a parse
		// error is caught, so the heartbeat service still starts.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		SharedPreferences sp = context.getSharedPreferences("lunch_pref",
				Context.MODE_PRIVATE);
		// 从本地获取订单id
		Long orderId = sp.getLong("curOrderId", 0l);
		Intent serviceIntent = new Intent(context, HeartBeatService.class);
		// The value uses the "orderId:lon:lat" form that HeartBeatService.initData splits; both
		// coordinates are sent as zero, so order 42 gives "42:0:0".
		String initValue = orderId + ":" + 0 + ":" + 0;
		serviceIntent.putExtra("value", initValue);
		context.startService(serviceIntent);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"\ufffd\ufffd\ufffd\u00f3\u0279\ufffd";
		} else {
			text = "\"" + tagName + "" + errorCode;
		}
		// Tag results are only logged, with the error code appended when it is non-zero.
		Log.d(LogTag, text);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "";
		} else {
			text = "\"" + tagName + "" + errorCode;
		}
		// A delete result is only logged, in the same way as a set result.
		Log.d(LogTag, text);
	}
}
