/*
 * Lists parking points with day and night prices and address, and lets the user pick one for the
 * current order. orderId and parkType must be set before a row button is pressed, because the
 * click reads them at that moment and ParkHereTask sends them to AccessServer.parkHere off the UI
 * thread. On a "1" reply, the app's countdown is cancelled, a broadcast carries the chosen point's
 * coordinates, ID and name, and the activity finishes; any other reply only shows the error
 * message.
 */
package com.jalrevex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.gg.park.dto.park.GgParkDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtVerifyParkDTO;
import com.gg.park.ifc.dto.car.SpVerifyParkDTO;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.guguparkcar.R;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ParkAdapter extends BaseAdapter {
	/**
	 * Row data: addList and clearList notify the view, while addPark inserts at the top without
	 * notifying.
	 */
	public List<GgParkDTO> responseParks = new ArrayList<GgParkDTO>();
	public List<Boolean> orderTypeList = new ArrayList<Boolean>();
	private LayoutInflater inflater;
	private long orderId;// 选车时生成订单ID
	private Activity activity;
	private long parkType;
	private String orderType;
	private AppContext app;
	// 起点信息
	private double lon;
	private double lat;

	public ParkAdapter(Activity activity) {
		inflater = activity.getLayoutInflater();
		this.activity = activity;
		app = (AppContext) activity.getApplication();
	}

	public void setParkType(long parkType) {
		this.parkType = parkType;
	}

	public void clearList() {
		responseParks.clear();
		notifyDataSetChanged();
	}

	public void addList(List<GgParkDTO> list) {
		responseParks.addAll(list);
		notifyDataSetChanged();
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setStartLon(double lon) {
		this.lon = lon;
	}

	public void setStartLat(double lat) {
		this.lat = lat;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void addPark(GgParkDTO parkDTO) {
		responseParks.add(0, parkDTO);
	}

	@Override
	public int getCount() {
		return responseParks.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view;
		// Recycled rows are reused; every text and the button listener are rebound below.
		if (convertView == null) {
			view = inflater.inflate(R.layout.park_list_item_layout, null);
		} else {
			view = convertView;
		}
		TextView tvParkName = (TextView) view.findViewById(R.id.tv_parkname);
		TextView tvDayPrice = (TextView) view.findViewById(R.id.tv_day_price);
		TextView tvNightPrice = (TextView) view.findViewById(R.id.tv_night_price);
		TextView tvParkAdd = (TextView) view.findViewById(R.id.tv_park_add);
		Button btnPark = (Button) view.findViewById(R.id.btn_park);
		GgParkDTO park = responseParks.get(pos);
		final String parkName = park.getParkName();
		double dayPrice = park.getDayPrice();
		double nightPrice = park.getNightPrice();
		String parkAdd = park.getParkAddr();
		final long parkId = park.getParkId();
		final double endLat = park.getLat();
		final double endLon = park.getLng();
		tvParkName.setText(parkName);
		tvDayPrice.setText("白天" + dayPrice + "元/每小时");
		tvNightPrice.setText("晚上" + nightPrice + "元/每小时");
		tvParkAdd.setText(parkAdd);
		btnPark.setTag(pos);
		// The listener captures this row's name, ID and coordinates as finals, while orderId and
		// parkType are read from the fields at click time. Example: orderId 42, parkId 7 and
		// parkType 1 are passed as the strings "42", "7" and "1".
		btnPark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ParkHereTask(parkName, parkId, endLat, endLon).execute(orderId + "", parkId + "", parkType + "");
			}
		});
		return view;
	}

	/**
	 * Runs one park-here request: it shows a loading dialog first, calls the server in the
	 * background, then dismisses the dialog and handles the reply on the UI thread.
	 */
	private class ParkHereTask extends AsyncTask<String, Void, Response<SpVerifyParkDTO>> {
		private LoadingDialog parkHereDialog;
		private String parkName;
		private long curParkId;
		private double endLat;
		private double endLon;

		public ParkHereTask(String parkName, long curParkId, double endLat, double endLon) {
			this.parkName = parkName;
			this.curParkId = curParkId;
			this.endLat = endLat;
			this.endLon = endLon;
		}

		@Override
		protected void onPreExecute() {
			parkHereDialog = new LoadingDialog(activity, R.style.Dialog, activity.getLayoutInflater().inflate(R.layout.loadingdialog, null), 100, 60);
			parkHereDialog.setLoadText("加载中");
			parkHereDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpVerifyParkDTO> doInBackground(String... params) {
			Response<SpVerifyParkDTO> response;
			try {
				QtVerifyParkDTO qtDTO = new QtVerifyParkDTO();
				// Strings built from longs in onClick parse back without error; the third value,
				// the park type, is sent as the isSpace flag.
				qtDTO.setOrderId(Long.valueOf(params[0]));
				qtDTO.setParkId(Long.valueOf(params[1]));
				qtDTO.setIsSpace(Long.valueOf(params[2]));
				response = AccessServer.parkHere(qtDTO);
			} catch (AppException e) {
				response = new Response<SpVerifyParkDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(activity));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpVerifyParkDTO> response) {
			parkHereDialog.dismiss();
			if ("1".equals(response.getResponseCode())) {
				app.countDownTimer.cancel();
				app.isShowRePark = false;
				Intent intent = new Intent();
				intent.setAction("com.jalrevex.guguparkcar.parkspace");
				intent.putExtra("endLat", endLat);
				intent.putExtra("endLon", endLon);
				intent.putExtra("curParkId", curParkId);
				intent.putExtra("parkName", parkName);
				activity.sendBroadcast(intent);
				activity.finish();
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(activity, response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(activity, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}

	}
	
}
