/*
 * Backs a news list view, showing each item's title, body and publish time. Items only accumulate
 * through addList, and rows reuse recycled views.
 */
package com.jalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gg.park.dto.sys.GgConsultDTO;
import com.jalrevex.guguparkcar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表：标题、摘要、发布时间。addList后由调用者刷新
 */
public class InformationAdapter extends BaseAdapter {

	/**
	 * Public and mutable; changes made to it directly also need notifyDataSetChanged before the
	 * list redraws.
	 */
	public List<GgConsultDTO> infoList = new ArrayList<GgConsultDTO>();
	private LayoutInflater inflater;
	/**
	 * A single formatter shared by all rows, at minute precision.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public InformationAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends without notifying, so the caller must call notifyDataSetChanged after this. A null
	 * list makes addAll throw.
	 */
	public void addList(List<GgConsultDTO> list) {
		infoList.addAll(list);
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	/**
	 * The row position is used as the id, so ids shift when items are inserted ahead.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is refilled below, so every field must be set on each call or stale text
		// shows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.information_list_item, null);
		}
		// Reads by position, so the position must be below getCount.
		GgConsultDTO info = infoList.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(info.getContent());
		((TextView) convertView.findViewById(R.id.tv_rec_time)).setText(
				info.getPublishTime() == null ? "" : sdf.format(info.getPublishTime()));
		return convertView;
	}
}
