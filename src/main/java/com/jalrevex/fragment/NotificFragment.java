/*
 * Shows the stored notifications for the current car in a list and keeps it in step with the
 * database. onCreateView loads the records from NotificationDBHelper, registers a receiver for
 * update broadcasts, binds views and listeners, then hands the loaded list to a
 * NotificationAdapter. Deletions, of all records or of one, go to the database first and then to
 * the adapter's own list, which is what the screen shows. The receiver appends records that arrive
 * while the fragment lives, and onDestroy unregisters it.
 */
package com.jalrevex.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevex.guguparkcar.R;
import com.jalrevex.adapter.NotificationAdapter;
import com.jalrevex.bean.Notification;
import com.jalrevex.common.AppContext;
import com.jalrevex.db.NotificationDBHelper;
import com.jalrevex.guguparkcar.Main;
import com.jalrevex.view.CustomDialog;

import java.util.List;

/**
 * 描述：消息界面
 *
 */

public class NotificFragment extends Fragment {

	private ListView notificationListView;
	private ImageView ivSliding;
	private TextView tvEmpty;
	private TextView tvClearAllNotific;
	private NotificationAdapter adapter;
	/**
	 * Held as an Activity because the receiver is registered and unregistered on it, and because
	 * the slide button casts it to Main.
	 */
	private Activity context;
	private List<Notification> notificationList;
	private AppContext app;
	private NotificationDBHelper dbHelper;
	private UpdateListViewReceiver updateReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_notification, container, false);
		// initData must run first, because setAdapter reads notificationList; setListener and
		// setAdapter also need the views found by initViews.
		initData();
		initViews(rootView, inflater);
		setListener();
		setAdapter();
		return rootView;
	}

	/**
	 * 初始化消息列表
	 */
	private void initData() {
		context = getActivity();
		app = (AppContext) context.getApplication();
		dbHelper = new NotificationDBHelper(context);
		// 查询消息记录
		notificationList = dbHelper.getNotificationList(app.getCarId());
		// 注册后台推送接收器, once per fragment: a recreated view keeps the registered receiver.
		if (updateReceiver == null) {
			updateReceiver = new UpdateListViewReceiver();
			IntentFilter filter = new IntentFilter("com.jalrevex.guguparkcar.activity.UPDATE_LISTVIEW");
			context.registerReceiver(updateReceiver, filter);
		}
	}

	/**
	 * 初始化界面控件
	 * 
	 * @param rootView
	 * @param inflater
	 */
	public void initViews(View rootView, LayoutInflater inflater) {
		tvClearAllNotific = (TextView) rootView.findViewById(com.jalrevex.guguparkcar.R.id.tv_clear);
		ivSliding = (ImageView) rootView.findViewById(com.jalrevex.guguparkcar.R.id.iv_sliding);
		tvEmpty = (TextView) rootView.findViewById(com.jalrevex.guguparkcar.R.id.tv_empty);
		notificationListView = (ListView) rootView.findViewById(com.jalrevex.guguparkcar.R.id.listview_notification);
		// With no rows the list hides itself and shows tvEmpty instead, including after every
		// record has been deleted.
		notificationListView.setEmptyView(tvEmpty);
	}

	/**
	 * 事件监听
	 */
	private void setListener() {
		// 侧滑菜单
		ivSliding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((Main) context).sm.toggle();
			}
		});
		// 删除全部记录
		tvClearAllNotific.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showClearAllSureDialog();
			}
		});
		// 删除单个记录
		notificationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adatperView, View v, int pos, long arg3) {
				showClearSingleSureDialog(pos);
				// Returning false reports the long press as not consumed.
				return false;
			}
		});

	}

	/**
	 * 删除确认对话框
	 */
	private void showClearAllSureDialog() {
		final CustomDialog clearDialog = new CustomDialog(context, com.jalrevex.guguparkcar.R.layout.dialog_clear_notific,
				com.jalrevex.guguparkcar.R.style.Dialog);
		TextView tvCancel = (TextView) clearDialog.findViewById(com.jalrevex.guguparkcar.R.id.text_cancel);
		TextView tvSure = (TextView) clearDialog.findViewById(com.jalrevex.guguparkcar.R.id.text_save);

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearDialog.dismiss();
			}
		});

		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The database is emptied before the adapter's list, so the cleared screen matches
				// what a later query returns.
				dbHelper.delAll();
				adapter.notificationList.clear();
				adapter.notifyDataSetChanged();
				clearDialog.dismiss();
			}
		});
		clearDialog.show();
	}

	/**
	 * 删除单条记录对话框
	 * 
	 * @param pos
	 */
	private void showClearSingleSureDialog(final int pos) {
		final CustomDialog clearSingleDialog = new CustomDialog(context,
				com.jalrevex.guguparkcar.R.layout.dialog_clear_single_notific, com.jalrevex.guguparkcar.R.style.Dialog);
		TextView tvClearSingleNotific = (TextView) clearSingleDialog
				.findViewById(com.jalrevex.guguparkcar.R.id.tv_clear_single_notific);

		tvClearSingleNotific.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除信息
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

	/**
	 * 设置适配器
	 */
	private void setAdapter() {
		adapter = new NotificationAdapter(context);
		notificationListView.setAdapter(adapter);
		adapter.addList(notificationList);
	}

	@Override
	public void onDestroy() {
		// Unregisters on the same Activity that registered the receiver in initData.
		context.unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	/**
	 * 更新消息列表
	 */
	private class UpdateListViewReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The broadcast carries only the message id; the full record is read back from the
			// database and appended to the adapter.
			String msgId = intent.getStringExtra("msgId");
			List<Notification> notificList = dbHelper.getNotificationById(msgId);
			adapter.addList(notificList);
		}
	}
}
