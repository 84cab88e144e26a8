/*
 * Backs a park search result list that shows only each park's name. addList replaces the whole
 * contents and notifies the view, and a null list is ignored so the previous results stay. Unlike
 * the other adapters here, getItem returns the park at the position, so a click handler can read
 * it directly.
 */
package com.jalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gg.park.dto.park.GgParkDTO;
import com.jalrevex.guguparkcar.R;

import java.util.ArrayList;
import java.util.List;

public class ParkSearchAdapter extends BaseAdapter {
	public List<GgParkDTO> parkList = null;
	private LayoutInflater inflater;

	public ParkSearchAdapter(Context context) {
		parkList = new ArrayList<GgParkDTO>();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The parameter shadows the field, so this.parkList is the adapter's list and parkList is the
	 * new one.
	 */
	public void addList(List<GgParkDTO> parkList) {
		if (parkList != null) {
			this.parkList.clear();
			this.parkList.addAll(parkList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return parkList.size();
	}

	@Override
	public GgParkDTO getItem(int position) {
		return parkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.park_search_list_item, null);
		}
		TextView tvParkName = (TextView) convertView.findViewById(R.id.tv_park_name);
		tvParkName.setText(parkList.get(position).getParkName());
		return convertView;
	}
}
