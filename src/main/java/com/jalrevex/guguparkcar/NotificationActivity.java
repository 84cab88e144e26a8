/*
 * Lists the stored push notifications for the current car and lets the user delete one or all of
 * them. onCreate calls its steps in order: the list is read and a broadcast receiver registered,
 * the views are found, listeners attached, and the adapter receives the initial list last. While
 * the activity lives, each UPDATE_LISTVIEW broadcast appends the record for its message id. Every
 * deletion updates the database and the adapter's own list together.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevex.adapter.NotificationAdapter;
import com.jalrevex.bean.Notification;
import com.jalrevex.common.AppContext;
import com.jalrevex.db.NotificationDBHelper;
import com.jalrevex.view.CustomDialog;

import java.util.List;

/**
 * 消息类
 */
public class NotificationActivity extends Activity {

	/**
	 * Registered in initData and unregistered in onDestroy; the two calls must stay paired.
	 */
	private UpdateListViewReceiver updateReceiver;
	private AppContext app;
	private ListView notificationListView;
	private TextView tvEmpty;
	private List<Notification> notificationList;
	private NotificationAdapter adapter;
	private NotificationDBHelper dbHelper;
	private TextView tvClearAllNotific;
	private ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_notification);

		initData();
		initView();
		setListener();
		setAdapter();
	}

	private void initData() {
		app = (AppContext) getApplication();
		dbHelper = new NotificationDBHelper(this);
		// Read once for the current car id; later arrivals come through the receiver rather than a
		// full reload.
		notificationList = dbHelper.getNotificationList(app.getCarId());
		// 注册广播接收器动态更新Notification数据变化
		updateReceiver = new UpdateListViewReceiver();
		IntentFilter filter = new IntentFilter(
				"com.jalrevex.guguparkcar.activity.UPDATE_LISTVIEW");
		this.registerReceiver(updateReceiver, filter);
	}

	private void initView() {
		tvClearAllNotific = (TextView) findViewById(R.id.tv_clear);
		ivBack = (ImageView) findViewById(R.id.backIV);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		notificationListView = (ListView) findViewById(R.id.listview_notification);
		// tvEmpty appears whenever the adapter reports no rows, for example after clearing all.
		notificationListView.setEmptyView(tvEmpty);
	}

	private void setListener() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvClearAllNotific.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClearAllSureDialog();
			}
		});
		notificationListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> adatperView,
							View v, int pos, long id) {
						// pos is used directly as an index into adapter.notificationList;
						// returning false leaves the long press unconsumed.
						showClearSingleSureDialog(pos);
						return false;
					}
				});
	}

	private void showClearAllSureDialog() {
		final CustomDialog clearDialog = new CustomDialog(this,
				R.layout.dialog_clear_notific, R.style.Dialog);
		TextView tvCancel = (TextView) clearDialog
				.findViewById(R.id.text_cancel);
		TextView tvSure = (TextView) clearDialog.findViewById(R.id.text_save);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearDialog.dismiss();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The database is emptied first, then the adapter's list, then the view is
				// redrawn, so both stores end up empty.
				dbHelper.delAll();
				adapter.notificationList.clear();
				adapter.notifyDataSetChanged();
				clearDialog.dismiss();
			}
		});
		clearDialog.show();
	}

	private void showClearSingleSureDialog(final int pos) {
		final CustomDialog clearSingleDialog = new CustomDialog(this,
				R.layout.dialog_clear_single_notific, R.style.Dialog);
		TextView tvClearSingleNotific = (TextView) clearSingleDialog
				.findViewById(R.id.tv_clear_single_notific);
		tvClearSingleNotific.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is read from row pos when the button is tapped; that record is deleted by
				// id, then the same index is removed from the adapter list.
				Notification notification = adapter.notificationList.get(pos);
				String msgId = notification.getMsgId();
				dbHelper.delNotification(msgId);
				adapter.notificationList.remove(pos);
				adapter.notifyDataSetChanged();
				clearSingleDialog.dismiss();
			}
		});
		clearSingleDialog.show();
	}

	private void setAdapter() {
		adapter = new NotificationAdapter(this);
		notificationListView.setAdapter(adapter);
		adapter.addList(notificationList);
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	// 每当推送消息来时都动态更新Notification列表，避免从数据库中读取所有数据
	private class UpdateListViewReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the message id travels in the broadcast. The record is fetched from the
			// database by that id, and the returned list, possibly empty, is appended to the
			// adapter.
			String msgId = intent.getStringExtra("msgId");
			List<Notification> notificList = dbHelper
					.getNotificationById(msgId);
			adapter.addList(notificList);
		}
	}

}
