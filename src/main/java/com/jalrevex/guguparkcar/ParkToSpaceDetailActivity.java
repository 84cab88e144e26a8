/*
 * Shows a parking space the driver picked for the current order and, on the park button, confirms
 * with the server that the car is parked there. The space DTO, the order id and coordinates come
 * from the intent. The views are filled straight from the DTO without a fetch. When ParkHereTask
 * succeeds, it cancels the application-wide countdown timer, clears isShowRePark and broadcasts
 * the space's location and park under the action "com.jalrevex.guguparkcar.parkspace". It then
 * finishes ParkingSpaceActivity, ParkListActivity and this screen.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gg.park.dto.park.GgParkSpaceDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtVerifyParkDTO;
import com.gg.park.ifc.dto.car.SpVerifyParkDTO;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.AppManager;
import com.jalrevex.common.UIHelper;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.LoadingDialog;

/**
 * 车位信息详情
 */
public class ParkToSpaceDetailActivity extends Activity {
	private ImageView ivBack;
	private LoadingDialog loadingDialog;
	private TextView tvParkName, tvSpaceCode, tvPrice, tvRentoutTime,
			tvRentoutNum;
	private Button btnPark;
	/**
	 * Must be present in the intent under "parkSpace". initViews and the success path both
	 * dereference it.
	 */
	private GgParkSpaceDTO parkSpace;
	private RatingBar evalRatingBar;
	private double lat, lon;
	private long curOrderId;
	private AppContext app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_park_to_space_detail);

		app = (AppContext) getApplication();
		
		initDatas();
		initViews();
		setListeners();
	}
	
	
	private void initDatas() {
		parkSpace = (GgParkSpaceDTO) getIntent().getSerializableExtra(
				"parkSpace");
		// A missing order id or coordinate defaults to -1.
		curOrderId = getIntent().getLongExtra("curOrderId", -1);
		lat = getIntent().getDoubleExtra("lat", -1);
		lon = getIntent().getDoubleExtra("lon", -1);

	}
	
	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.backIV);
		btnPark = (Button) findViewById(R.id.btn_park);
		// One loading dialog is built per activity and shown again on each ParkHereTask run.
		// Touches outside it do not cancel it.
		loadingDialog = new LoadingDialog(this, R.style.Dialog, getLayoutInflater().inflate(
				R.layout.loadingdialog, null), 100, 60);
		loadingDialog.setLoadText("加载中");
		loadingDialog.setCanceledTouch(false);
		tvParkName = (TextView) findViewById(R.id.tv_park_name);
		tvSpaceCode = (TextView) findViewById(R.id.tv_park_space);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvRentoutTime = (TextView) findViewById(R.id.tv_rentout_time);
		tvRentoutNum = (TextView) findViewById(R.id.tv_rentout_num);
		evalRatingBar = (RatingBar) findViewById(R.id.tv_evl);
		String parkName = parkSpace.getParkName();
		String spaceCode = parkSpace.getSpaceCode();
		Double price = parkSpace.getUnitPrice();
		tvParkName.setText(parkName);
		tvSpaceCode.setText(spaceCode);
		// The price is concatenated as a Double, e.g. 4.0 becomes "4.0元/每小时".
		tvPrice.setText(price + "元/每小时");
	}
	
	private void setListeners() {
		ivBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnPark.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				parkHere();
			}
		});
	}
	
	private void parkHere() {
		
		long parkId = parkSpace.getParkId();
		long spaceId = parkSpace.getSpaceId();
		
		// The order, park and space ids are sent as strings in that order and parsed back in
		// doInBackground. With no order id in the intent, "-1" is sent.
		new ParkHereTask().execute(String.valueOf(curOrderId), String.valueOf(parkId), String.valueOf(spaceId));
		
	}
	
	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}
	
	/**
	 * 完成停车(停车入位)
	 */
	class ParkHereTask extends
			AsyncTask<String, Void, Response<SpVerifyParkDTO>> {

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpVerifyParkDTO> doInBackground(
				String... params) {
			Response<SpVerifyParkDTO> response = null;

			try {
				QtVerifyParkDTO qtDTO = new QtVerifyParkDTO();
				qtDTO.setOrderId(Long.valueOf(params[0]));
				qtDTO.setParkId(Long.valueOf(params[1]));
				qtDTO.setSpaceId(Long.valueOf(params[2]));
				response = AccessServer.parkHere(qtDTO);
			} catch (AppException e) {
				// An AppException becomes a response with code "-1" and the exception's message,
				// so onPostExecute only has to check the code.
				response = new Response<SpVerifyParkDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e
						.getExceptionMessage(ParkToSpaceDetailActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpVerifyParkDTO> response) {
			
			loadingDialog.dismiss();
			
			if ("1".equals(response.getResponseCode())) {
				// Cancelling the shared timer and clearing isShowRePark changes AppContext state
				// that other screens read.
				app.countDownTimer.cancel();
				app.isShowRePark = false;
				// 停止计时
				final Intent intent = new Intent();
				// Receivers registered for this action get the chosen space's latitude and
				// longitude as endLat and endLon, plus its park id and name.
				intent.setAction("com.jalrevex.guguparkcar.parkspace");
				intent.putExtra("endLat", parkSpace.getLat());
				intent.putExtra("endLon", parkSpace.getLng());
				intent.putExtra("curParkId", parkSpace.getParkId());
				intent.putExtra("parkName", parkSpace.getParkName());
				sendBroadcast(intent);
				// Finishes the earlier screens of the selection flow so that the back button does
				// not return to them.
				AppManager.getAppManager().finishActivity(ParkingSpaceActivity.class);
				AppManager.getAppManager().finishActivity(ParkListActivity.class);
				finish();
				
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(ParkToSpaceDetailActivity.this, response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(ParkToSpaceDetailActivity.this, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}

	}
	
}
