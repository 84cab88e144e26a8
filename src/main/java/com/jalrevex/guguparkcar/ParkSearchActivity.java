/*
 * Searches parking lots by name near the current location and returns the tapped lot to the caller
 * as a result. On creation it shows the application's cached list and immediately runs a search
 * with the empty query. The search button and the clear button rerun the search. Each
 * GetParkListTask reads the query on the UI thread, clears the list and shows a loading state,
 * fetches on a worker thread, then fills the list or shows an error depending on the response
 * code.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.gg.park.dto.park.GgParkDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.park.QtGetParkListDTO;
import com.gg.park.ifc.dto.park.SpGetParkListDTO;
import com.jalrevex.adapter.ParkSearchAdapter;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.service.AccessServer;

import java.util.List;

/**
 * 搜索停车场页面
 * 
 */
public class ParkSearchActivity extends Activity {

	private ImageView ivBack;
	private ImageView ivClearSearch;
	private ListView parkNameListView;
	private TextView btnSearchPark;
	private EditText etParkName;
	private TextView tvEmpty;
	private ParkSearchAdapter adapter;
	private ProgressBar loadingBar;
	private RelativeLayout vEmpty;
	/**
	 * Source of the cached park list and of the current location.
	 */
	private AppContext app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_park_search);

		app = (AppContext) getApplication();
		findViews();
		setAdapter();
		setListener();

		// The first search runs with an empty query, replacing the cached list shown by
		// setAdapter.
		new GetParkListTask().execute();
	}

	private void setAdapter() {
		adapter = new ParkSearchAdapter(this);
		parkNameListView.setAdapter(adapter);
		// Cached lots appear at once, before any server response arrives.
		adapter.addList(app.parkList);
	}

	private void findViews() {
		ivBack = (ImageView) findViewById(R.id.backIV);
		ivClearSearch = (ImageView) findViewById(R.id.btn_clean_search);
		parkNameListView = (ListView) findViewById(R.id.listview_park);
		btnSearchPark = (TextView) findViewById(R.id.btn_search_park);
		etParkName = (EditText) findViewById(R.id.et_park_search);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		loadingBar = (ProgressBar) findViewById(R.id.progress);
		vEmpty = (RelativeLayout) findViewById(R.id.layout_empty);
	}

	private void setListener() {
		btnSearchPark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new GetParkListTask().execute();
			}
		});
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivClearSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text and searching again reloads the list for an empty name.
				etParkName.setText("");
				new GetParkListTask().execute();
			}
		});

		parkNameListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int pos, long id) {

				// The list has no header, so pos indexes the adapter directly.
				GgParkDTO park = adapter.getItem(pos);

				Intent intent = new Intent(ParkSearchActivity.this,
						RentOutStallActivity.class);
				// The selected lot goes back through setResult; RentOutStallActivity is only the
				// intent's target component, and no activity is started here.
				intent.putExtra("park", park);

				setResult(RESULT_OK, intent);
				finish();

			}
		});

		etParkName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimming hides the clear icon for whitespace-only input such as "   ".
				if (s.toString().trim().equals("")) {
					ivClearSearch.setVisibility(View.GONE);
				} else {
					ivClearSearch.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	private class GetParkListTask extends
			AsyncTask<String, Void, Response<SpGetParkListDTO>> {

		/**
		 * The query is captured in onPreExecute because the EditText must be read on the UI
		 * thread, while doInBackground runs on a worker thread.
		 */
		String parkName = "";

		@Override
		protected void onPreExecute() {
			parkName = etParkName.getText().toString();

			// Clearing the list makes the empty view visible, showing the loading text and spinner
			// while the request runs.
			adapter.parkList.clear();
			adapter.notifyDataSetChanged();

			tvEmpty.setText("加载中...");
			loadingBar.setVisibility(View.VISIBLE);
			parkNameListView.setEmptyView(vEmpty);
		}

		@Override
		protected Response<SpGetParkListDTO> doInBackground(String... params) {
			Response<SpGetParkListDTO> response = null;
			// Without a location fix, coordinates 0,0 are sent.
			Double lon = 0d, lat = 0d;
			GeoPoint point = app.getCurrentLocation();
			if (point != null) {
				// E6 values are integer microdegrees, so 39915000 becomes 39.915 degrees.
				lat = point.getLatitudeE6() / 1e6;
				lon = point.getLongitudeE6() / 1e6;
			}

			try {
				QtGetParkListDTO qtDTO = new QtGetParkListDTO();
				qtDTO.setParkName(parkName);
				qtDTO.setLat(lat);
				qtDTO.setLng(lon);
				response = AccessServer.getParkList(qtDTO);
			} catch (AppException e) {
				// A failed request becomes a synthetic "-1" response, so onPostExecute shows its
				// message in the empty view rather than letting the exception escape.
				response = new Response<SpGetParkListDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e
						.getExceptionMessage(ParkSearchActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetParkListDTO> response) {
			// The spinner is hidden for every outcome, including a null response.
			loadingBar.setVisibility(View.GONE);
			if (response != null) {
				// "1" means success. An empty result only changes the empty-view text, while
				// results are appended to the list that was cleared in onPreExecute.
				if ("1".equals(response.getResponseCode())) {
					List<GgParkDTO> parkList = response.getData().getParkList();
					if (parkList.size() == 0) {
						tvEmpty.setText("无搜索结果，请重试");
						parkNameListView.setEmptyView(vEmpty);
					} else {
						adapter.addList(response.getData().getParkList());
					}
				} else if ("0".equals(response.getResponseCode())) {
					// Code "0" shows the server message as a toast; the list stays empty.
					UIHelper.ToastMessage(ParkSearchActivity.this,
							response.getErrorMessage());
				} else {
					// Any other code, including the "-1" built for exceptions, shows the message
					// inside the empty view.
					tvEmpty.setText(response.getErrorMessage());
					parkNameListView.setEmptyView(vEmpty);
				}
			}
		}

	}

}
