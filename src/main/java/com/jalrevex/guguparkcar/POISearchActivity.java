/*
 * Lets the user pick a place near a given position or by keyword, and returns it to the caller as
 * an activity result. The caller's lat, lon and addr extras seed the screen: on start the
 * coordinates are reverse-geocoded, and the nearby places fill the list. The confirm button runs a
 * keyword search in a fixed city. Both searches share the one MKSearch built against the map
 * manager on AppContext, and both result callbacks feed the same adapter.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.jalrevex.adapter.PoiSearchAdapter;
import com.jalrevex.common.AppContext;

public class POISearchActivity extends Activity{
	
	/**
	 * Degrees from the caller's extras; -1 when an extra is missing.
	 */
	private double lat;
	private double lon;
	private String addr;
	private MKSearch mSearch = null;
	private ProgressBar loadingBar;
	private PoiSearchAdapter adapter;
	private ListView poiListView;
	private AppContext app;
	private ImageView ivBack;
	private EditText etParkAddr;
	private ImageView ivClearSearch;
	private TextView tvEmpty;
	private TextView btnSure;
	private RelativeLayout vEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_poisearch);
		app = (AppContext)getApplication();
		// Views and adapter must exist before the search callbacks can write to them, and mSearch
		// must exist before startSearch uses it.
		initData();
		initViews();
		setListeners();
		setAdapter();
		initPoiSearch();
		startSearch();
	}
	
	private void initData(){
		lat = getIntent().getDoubleExtra("lat", -1);
		lon = getIntent().getDoubleExtra("lon", -1);
		addr = getIntent().getStringExtra("addr");
	}
	
	private void setAdapter() {
		adapter = new PoiSearchAdapter(this);
		poiListView.setAdapter(adapter);
	}

	// 按传入的经纬度反查周边地点
	private void startSearch() {
		// GeoPoint takes integer microdegrees, and the cast truncates; for example, 39.5 becomes
		// 39500000.
		GeoPoint p = new GeoPoint((int)(lat * 1e6), (int)(lon * 1e6));
		mSearch.reverseGeocode(p);
	}
	
	private void initPoiSearch() {
		mSearch = new MKSearch();
		mSearch.init(app.mBMapManager, new MKSearchListener() {
			@Override
			public void onGetSuggestionResult(MKSuggestionResult res, int error) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			}
			
			@Override
			public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
			}
			
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {
				System.out.println("err:"+error);
				// A nonzero error or null result hides the spinner: code 2 shows the network text,
				// and every other code shows the no-results text. On success, places are appended
				// only when the current page has any; with none, the empty view stays.
				if (error != 0 || res == null) {
					loadingBar.setVisibility(View.GONE);
					if(error!=2){
						tvEmpty.setText("无搜索结果，请重试");
					}else{
						tvEmpty.setText("网络不给力啊");
					}
				} else if (0 == error) {
					if (res.getCurrentNumPois() > 0) {
						adapter.addList(res.getAllPoi());
					}
				}
			}
			
			@Override
			public void onGetPoiDetailSearchResult(int type, int error) {
				if (error != 0) {
					Toast.makeText(POISearchActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}
			
			// Results of the reverse lookup from startSearch go into the same list as keyword
			// results; a failed lookup shows its message as onGetPoiResult does.
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				if (error != 0 || res == null) {
					loadingBar.setVisibility(View.GONE);
					tvEmpty.setText(error != 2 ? "无搜索结果，请重试" : "网络不给力啊");
					return;
				}
				adapter.addList(res.poiList);
			}
		});
	}

	private void initViews(){
		tvEmpty = (TextView)findViewById(R.id.tv_empty);
		loadingBar = (ProgressBar)findViewById(R.id.progress);
		vEmpty = (RelativeLayout)findViewById(R.id.layout_empty);
		tvEmpty.setText("加载中...");
		ivClearSearch = (ImageView)findViewById(R.id.btn_clean_search);
		ivBack = (ImageView)findViewById(R.id.backIV);
		btnSure = (TextView)findViewById(R.id.btn_sure);
		etParkAddr = (EditText)findViewById(R.id.et_ParkAddr);
		poiListView = (ListView)findViewById(R.id.listview_poi);
		poiListView.setEmptyView(vEmpty);
		etParkAddr.setText(addr);
		// Requires the "addr" extra, whose length puts the cursor after the prefilled text.
		etParkAddr.setSelection(addr.length());
	}
	
	private void setListeners(){
		
		ivClearSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				etParkAddr.setText("");
			}
		});
		
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				POISearchActivity.this.setResult(Activity.RESULT_CANCELED);
				finish();
			}
		});
		
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(etParkAddr.getText().toString().equals("")){
					Toast.makeText(POISearchActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
				}else{
					// Old results are cleared and the loading state restored first, so the new
					// keyword search fills an empty list.
					adapter.poiList.clear();
					adapter.notifyDataSetChanged();
					loadingBar.setVisibility(View.VISIBLE);
					tvEmpty.setText("加载中...");
					poiListView.setEmptyView(vEmpty);
					mSearch.poiSearchInCity("北京", etParkAddr.getText().toString());
				}
			}
		});
		
		poiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// pos indexes adapter.poiList directly; a row whose pt is null is ignored when
				// tapped.
				MKPoiInfo poiInfo = adapter.poiList.get(pos);
				GeoPoint p = poiInfo.pt;
				if(p!=null){
					String addr = poiInfo.name;
					Intent intent = new Intent(POISearchActivity.this, Main.class);
					// Coordinates leave as E6 integers, not the degrees this activity received;
					// for example, 39.5 comes in as 39.5 and goes back as 39500000.
					intent.putExtra("lat", p.getLatitudeE6());
					intent.putExtra("lon", p.getLongitudeE6());
					intent.putExtra("addr", addr);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
		
		etParkAddr.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().equals("")){
					ivClearSearch.setVisibility(View.GONE);
				}else{
					ivClearSearch.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		// Releases the search object created in initPoiSearch.
		mSearch.destory();
		super.onDestroy();
	}

}
