/*
 * Lists rentable parking spaces for a current order near a position and opens a space's detail
 * screen when tapped. On start, GetSpaceListTask sends the order id and coordinates from the
 * intent to the server and fills the adapter; a tap runs GetSpaceDetailTask for that space, and on
 * success ParkToSpaceDetailActivity starts with the returned space plus the same order id and
 * coordinates. The activity registers itself with AppManager directly instead of extending
 * BaseActivity.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gg.park.dto.park.GgParkSpaceDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtGetHaveParkSpaceDTO;
import com.gg.park.ifc.dto.car.QtGetHaveParkSpaceInfoDTO;
import com.gg.park.ifc.dto.car.SpGetHaveParkSpaceDTO;
import com.gg.park.ifc.dto.car.SpGetHaveParkSpaceInfoDTO;
import com.jalrevex.adapter.ParkToSpaceAdapter;
import com.jalrevex.common.AppException;
import com.jalrevex.common.AppManager;
import com.jalrevex.common.UIHelper;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.LoadingDialog;

import java.util.List;

/**
 * 可停靠出租车位列表，点击车位查看详情
 */
public class ParkingSpaceActivity extends Activity {

	private ParkToSpaceAdapter adapter;
	private TextView tvEmpty;
	private LoadingDialog loadingDialog;
	private long curOrderId;
	/**
	 * Coordinates default to -1 when missing and are sent to the server unchanged.
	 */
	private double lat, lon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_parking_space);

		curOrderId = getIntent().getLongExtra("curOrderId", -1);
		lat = getIntent().getDoubleExtra("lat", -1);
		lon = getIntent().getDoubleExtra("lon", -1);
		loadingDialog = UIHelper.createLoadingDialog(this);
		findViewById(R.id.backIV).setOnClickListener(UIHelper.back(this));
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		ListView listView = (ListView) findViewById(R.id.listview_park_rentout);
		adapter = new ParkToSpaceAdapter(this);
		listView.setAdapter(adapter);
		// The empty view shows whenever the list has no rows, including while the first load runs;
		// its text is set only once that load returns.
		listView.setEmptyView(tvEmpty);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// The tapped position indexes adapter.parkSpaceList directly, so list order and
				// row order must match.
				new GetSpaceDetailTask().execute(adapter.parkSpaceList.get(pos));
			}
		});
		// The list load shows no loading dialog; only the empty view reflects its state.
		new GetSpaceListTask().execute();
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	/**
	 * 获取可停靠出租车位列表
	 */
	class GetSpaceListTask extends AsyncTask<Void, Void, Response<SpGetHaveParkSpaceDTO>> {

		@Override
		protected Response<SpGetHaveParkSpaceDTO> doInBackground(Void... params) {
			Response<SpGetHaveParkSpaceDTO> response;
			try {
				QtGetHaveParkSpaceDTO qtDTO = new QtGetHaveParkSpaceDTO();
				qtDTO.setOrderId(curOrderId);
				qtDTO.setLat(lat);
				qtDTO.setLng(lon);
				response = AccessServer.getHaveParkSpace(qtDTO);
			} catch (AppException e) {
				response = new Response<SpGetHaveParkSpaceDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(ParkingSpaceActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetHaveParkSpaceDTO> response) {
			if ("1".equals(response.getResponseCode())) {
				List<GgParkSpaceDTO> spaceList = response.getData().getParkSpaceList();
				// The text is set before adding, so a null or empty list leaves the empty view
				// showing the no-space message.
				tvEmpty.setText("暂无可停车位");
				if (spaceList != null) {
					// A null list leaves the adapter unchanged.
					adapter.addList(spaceList);
				}
			} else {
				// Any failure, server error included, shows the network message in the empty view
				// plus a toast of the actual error.
				tvEmpty.setText("网络不给力啊");
				UIHelper.ToastMessage(ParkingSpaceActivity.this, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}

	/**
	 * 获取车位详情后进入车位详情界面
	 */
	class GetSpaceDetailTask extends AsyncTask<GgParkSpaceDTO, Void, Response<SpGetHaveParkSpaceInfoDTO>> {

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpGetHaveParkSpaceInfoDTO> doInBackground(GgParkSpaceDTO... params) {
			Response<SpGetHaveParkSpaceInfoDTO> response;
			try {
				QtGetHaveParkSpaceInfoDTO qtDTO = new QtGetHaveParkSpaceInfoDTO();
				// Only the park id and space id of the tapped item are sent.
				qtDTO.setParkId(params[0].getParkId());
				qtDTO.setSpaceId(params[0].getSpaceId());
				response = AccessServer.getHaveParkSpaceDetail(qtDTO);
			} catch (AppException e) {
				response = new Response<SpGetHaveParkSpaceInfoDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(ParkingSpaceActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetHaveParkSpaceInfoDTO> response) {
			loadingDialog.dismiss();
			if ("1".equals(response.getResponseCode())) {
				Intent intent = new Intent(ParkingSpaceActivity.this, ParkToSpaceDetailActivity.class);
				// The detail screen receives the space from the detail response, not the list
				// item.
				intent.putExtra("parkSpace", response.getData().getParkSpace());
				intent.putExtra("curOrderId", curOrderId);
				intent.putExtra("lat", lat);
				intent.putExtra("lon", lon);
				startActivity(intent);
			} else {
				UIHelper.ToastMessage(ParkingSpaceActivity.this, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}
}
