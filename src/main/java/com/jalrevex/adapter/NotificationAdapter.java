/*
 * Backs a list of received push messages, showing each message's title, content and receive time.
 * Unlike InformationAdapter, addList refreshes the view itself.
 */
package com.jalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevex.bean.Notification;
import com.jalrevex.guguparkcar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 消息列表：标题、内容、接收时间
 */
public class NotificationAdapter extends BaseAdapter {

	/**
	 * Public list; outside changes to it also need notifyDataSetChanged.
	 */
	public List<Notification> notificationList = new ArrayList<Notification>();
	private LayoutInflater inflater;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public NotificationAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends and then notifies in one step, so callers need no refresh; a null list throws.
	 */
	public void addList(List<Notification> list) {
		notificationList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return notificationList.size();
	}

	@Override
	public Object getItem(int position) {
		return notificationList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position, so ids are not stable across inserts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reused rows are overwritten field by field below.
			convertView = inflater.inflate(R.layout.notification_list_item, null);
		}
		// The date is epoch milliseconds; an unset 0 is formatted as the epoch instant, not left
		// blank.
		Notification notification = notificationList.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(notification.getTitle());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(notification.getContent());
		((TextView) convertView.findViewById(R.id.tv_rec_time)).setText(sdf.format(new Date(notification.getDate())));
		return convertView;
	}
}
