/*
 * Shows a list of parking lots passed in through the launching intent, titled by parking type.
 * Launch extras are read first because the title and the adapter both depend on them. Rows are
 * rendered by ParkAdapter, which is given the order id and start coordinates. A header row opens
 * ParkingSpaceActivity with the same order and coordinates. The activity registers with AppManager
 * on create and calls finishActivity on destroy.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gg.park.dto.park.GgParkDTO;
import com.jalrevex.adapter.ParkAdapter;
import com.jalrevex.common.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场列表
 */
public class ParkListActivity extends Activity {

	private ImageView ivBack;
	private ListView parkListView;
	private ParkAdapter adapter;
	private List<GgParkDTO> parkList = new ArrayList<GgParkDTO>();

	private TextView tvEmpty;
	private TextView tvTitle;
	private long curOrderId;
	private double lat, lon;

	/**
	 * Value 1 selects the limited-time discount title; any other value selects the
	 * dedicated-service title.
	 */
	private long parkType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_park_list);

		// Must run before initViews and setAdapter, which read parkType, curOrderId, lat and lon.
		initData();
		initViews();
		setListeners();
		setAdapter();

	}
	@SuppressWarnings("unchecked")
	private void initData() {
		// With no extra, parkType defaults to 1 and curOrderId, lat and lon default to -1.
		parkType = getIntent().getLongExtra("parkType", 1);
		parkList = (List<GgParkDTO>) getIntent().getSerializableExtra(
				"parkList");
		curOrderId = getIntent().getLongExtra("curOrderId", -1);
		lat = getIntent().getDoubleExtra("lat", -1);
		lon = getIntent().getDoubleExtra("lon", -1);
	}

	private void initViews() {
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		ivBack = (ImageView) findViewById(R.id.backIV);
		tvTitle = (TextView) findViewById(R.id.titleTV);
		parkListView = (ListView) findViewById(R.id.park_listview);
		// The empty view is shown whenever the adapter has no rows.
		parkListView.setEmptyView(tvEmpty);
		if (parkType == 1) {
			tvTitle.setText("限时优惠停车场");
		} else {
			tvTitle.setText("专人服务停车场");
		}

	}

	private void setListeners() {

		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setAdapter() {
		adapter = new ParkAdapter(this);
		adapter.setParkType(parkType);
		adapter.setOrderId(curOrderId);
		adapter.setStartLat(lat);
		adapter.setStartLon(lon);
		View header = getLayoutInflater().inflate(R.layout.park_space_listiview_header, null);
		header.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ParkListActivity.this, ParkingSpaceActivity.class);
				intent.putExtra("curOrderId", curOrderId);
				intent.putExtra("lat", lat);
				intent.putExtra("lon", lon);
				startActivity(intent);
			}
		});
		// The header is added before setAdapter, which older ListView versions require.
		parkListView.addHeaderView(header);
		parkListView.setAdapter(adapter);
		adapter.addList(parkList);

	}
	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate.
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

}
