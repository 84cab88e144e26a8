/*
 * Shows the details of one of the user's parking spaces and lets the user remove the space or
 * switch its rental status. onCreate reads spaceId and spaceStatus from the intent, binds the
 * views and labels the rent button from that status, wires the click listeners, then starts a
 * background fetch of the details. Each server call runs in its own AsyncTask. Its doInBackground
 * turns an AppException into a Response with code "-1", so onPostExecute only branches on the
 * response code, where "1" is success. The remove and status-change tasks share the loadingDialog
 * field, and each closes the screen on success.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtRemoveUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.QtUserParkSpaceInfoDTO;
import com.gg.park.ifc.dto.car.QtUserParkSpaceStopDTO;
import com.gg.park.ifc.dto.car.SpRemoveUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.SpUserParkSpaceInfoDTO;
import com.gg.park.ifc.dto.car.SpUserParkSpaceStopDTO;
import com.jalrevex.common.AppException;
import com.jalrevex.common.AppManager;
import com.jalrevex.common.UIHelper;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.CustomDialog;
import com.jalrevex.view.LoadingDialog;

/**
 * 车位信息详情
 */
public class ParkSpaceDetailActivity extends Activity {
	private ImageView ivBack;
	private TextView tvRemove, tvParkName, tvSpaceCode, tvDayType, tvPrice,
			tvEarnings, tvCarPhone;
	private Button btnStopRent;
	private Long spaceId;
	/**
	 * spaceStatus is the status handed in by the caller. newSpaceStatus is the status the rent
	 * button will ask the server for, and findViews derives it from spaceStatus.
	 */
	private String spaceStatus, newSpaceStatus = "00";
	private LoadingDialog loadingDialog;
	private CustomDialog confirmDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_park_space_detail);
		// initDatas has to run before findViews, because findViews reads spaceStatus to choose the
		// button label and newSpaceStatus.
		initDatas();
		findViews();
		setListeners();
		getSpaceDetail();
	}

	private void findViews() {
		
		ivBack = (ImageView) findViewById(R.id.backIV);
		tvParkName = (TextView) findViewById(R.id.tv_parkname);
		tvSpaceCode = (TextView) findViewById(R.id.tv_stall_code);
		tvDayType = (TextView) findViewById(R.id.tv_day_type);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvEarnings = (TextView) findViewById(R.id.tv_earnings);
		tvCarPhone = (TextView) findViewById(R.id.tv_car_phone);
		tvRemove = (TextView) findViewById(R.id.tv_remove);
		btnStopRent = (Button) findViewById(R.id.btn_stop_rent);
		// newSpaceStatus is set only when a status was passed in; with no status the button keeps
		// its layout text "停止出租" and newSpaceStatus its default "00".
		if (!TextUtils.isEmpty(spaceStatus)) {
			// Example: a passed status of "00" labels the button 开始出租 and sets the target to "01".
			// Status "01" or any other value labels it 停止出租 and sets the target to "00".
			if (spaceStatus.equals("00")) {
				btnStopRent.setText("开始出租");
				newSpaceStatus = "01";
			} else if (spaceStatus.equals("01")){
				btnStopRent.setText("停止出租");
				newSpaceStatus = "00";
			} else {
				btnStopRent.setText("停止出租");
				newSpaceStatus = "00";
			}
		}
	}

	private void initDatas() {
		// A missing spaceId becomes -1, which getSpaceDetail treats as nothing to load.
		spaceId = getIntent().getLongExtra("spaceId", -1);
		spaceStatus = getIntent().getStringExtra("spaceStatus");
	}

	private void setListeners() {

		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		tvRemove.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showDialog();
			}

		});
		
		btnStopRent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showConfirmDialog();
			}
			
		});
	}

	private void showDialog() {

		// This local dialog shadows the confirmDialog field, so the removal dialog and the
		// rent-status dialog never share an instance.
		final CustomDialog confirmDialog = new CustomDialog(this, R.layout.giveup_dialog, R.style.Dialog);
		TextView tvTitle = (TextView) confirmDialog.findViewById(R.id.text_title);
		tvTitle.setText("确定移除该车位吗");
		TextView tvCancel = (TextView) confirmDialog.findViewById(R.id.text_cancel);
		TextView tvSure = (TextView) confirmDialog.findViewById(R.id.text_save);
		tvCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		tvSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				// The dialog is dismissed before the task starts. The id travels as text and is
				// parsed back to a Long inside RemoveParkSpaceTask.
				new RemoveParkSpaceTask().execute(String.valueOf(spaceId));
			}
		});
		confirmDialog.show();

	}
	
	private void showConfirmDialog() {
		// Each click builds a new dialog and overwrites the field. The listeners below read the
		// field when clicked, so they dismiss the most recent dialog.
		confirmDialog = new CustomDialog(this, R.layout.giveup_dialog, R.style.Dialog);
		TextView tvTitle = (TextView) confirmDialog.findViewById(R.id.text_title);
		TextView tvCancel = (TextView) confirmDialog.findViewById(R.id.text_cancel);
		TextView tvSure = (TextView) confirmDialog.findViewById(R.id.text_save);
		// The question shown follows the target status. "00" asks whether to stop renting, and any
		// other value asks whether to start.
		if (newSpaceStatus.equals("00")) {
			tvTitle.setText("您确定停止出租该车位吗？");
		} else {
			tvTitle.setText("您确定开始出租该车位吗？");
		}
		tvCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		tvSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				stopRent();
			}
		});
		confirmDialog.show();
	}

	private void getSpaceDetail() {
		// With the -1 default no request is sent, and the text views keep whatever the layout
		// gives them.
		if (spaceId >= 0) {
			new GetParkingSpaceDetailTask().execute(String.valueOf(spaceId));
		}
	}

	private String codeToString(String code) {

		String str = null;
		// The day-type code is parsed as an integer and mapped to a label, e.g. "3" gives
		// 公休日、节假日出租. Any number outside 1–4 leaves str null.
		int i = Integer.valueOf(code);
		switch (i) {
		case 1:
			str = "工作日出租";
			break;
		case 2:
			str = "全周出租";
			break;
		case 3:
			str = "公休日、节假日出租";
			break;
		case 4:
			str = "单天出租";
			break;
		default:
			break;
		}
		return str;
	}
	
	private void removeParkSpace() {
		
	}
	
	private void stopRent() {
		// The task sends the id and the target status as two strings. For a space passed in with
		// "01", the request carries "00".
		new StopRentTask().execute(String.valueOf(spaceId), newSpaceStatus);
	}

	@Override
	protected void onDestroy() {
		// Removes this activity from the AppManager registry that onCreate added it to.
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	/**
	 * 获取单个车位信息
	 */
	class GetParkingSpaceDetailTask extends
			AsyncTask<String, Void, Response<SpUserParkSpaceInfoDTO>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response<SpUserParkSpaceInfoDTO> doInBackground(
				String... params) {
			Response<SpUserParkSpaceInfoDTO> response = null;

			try {
				QtUserParkSpaceInfoDTO qtDTO = new QtUserParkSpaceInfoDTO();
				qtDTO.setId(Long.valueOf(params[0]));
				response = AccessServer.getParkSpaceDetail(qtDTO);
			} catch (AppException e) {
				// A failed call is replaced by a synthetic response with code "-1" carrying the
				// exception's message, so onPostExecute always gets a non-null response.
				response = new Response<SpUserParkSpaceInfoDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e
						.getExceptionMessage(ParkSpaceDetailActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpUserParkSpaceInfoDTO> response) {
			
			// Only code "1" fills the views. Amounts are plain double concatenation, e.g. a unit
			// price of 5 shows as "5.0元/每小时" and earnings of 12.5 as "12.5元".
			if ("1".equals(response.getResponseCode())) {
				String parkName = response.getData().getParkName();
				String spaceCode = response.getData().getSpaceCode();
				String dayType = response.getData().getDayType();
				double price = response.getData().getUnitPrice();
				double earnings = response.getData().getEarnings();
				String carPhone = response.getData().getUserPhone();
				tvParkName.setText(parkName);
				tvSpaceCode.setText(spaceCode);
				tvDayType.setText(codeToString(dayType));
				tvPrice.setText(price + "元/每小时");
				tvEarnings.setText(earnings + "元");
				tvCarPhone.setText(carPhone);
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(ParkSpaceDetailActivity.this,
						response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(ParkSpaceDetailActivity.this,
						response.getErrorMessage());
			}
			super.onPostExecute(response);
		}

	}
	
	/**
	 * 移除车位
	 */
	class RemoveParkSpaceTask extends
			AsyncTask<String, Void, Response<SpRemoveUserParkSpaceDTO>> {

		@Override
		protected void onPreExecute() {
			// A new loading dialog is created on every run and stored in the shared field, which
			// onPostExecute dismisses.
			loadingDialog = UIHelper.createLoadingDialog(ParkSpaceDetailActivity.this);
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpRemoveUserParkSpaceDTO> doInBackground(
				String... params) {
			Response<SpRemoveUserParkSpaceDTO> response = null;

			try {
				QtRemoveUserParkSpaceDTO qtDTO = new QtRemoveUserParkSpaceDTO();
				qtDTO.setId(Long.valueOf(params[0]));
				response = AccessServer.removeParkSpace(qtDTO);
			} catch (AppException e) {
				response = new Response<SpRemoveUserParkSpaceDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e
						.getExceptionMessage(ParkSpaceDetailActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpRemoveUserParkSpaceDTO> response) {
			
			loadingDialog.dismiss();
			
			// On success the response's message text is still shown as a toast, then the activity
			// finishes.
			if ("1".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(ParkSpaceDetailActivity.this, response.getErrorMessage());
				finish();
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(ParkSpaceDetailActivity.this, response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(ParkSpaceDetailActivity.this, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}

	}
	
	/**
	 * 停止出租
	 */
	class StopRentTask extends
			AsyncTask<String, Void, Response<SpUserParkSpaceStopDTO>> {

		@Override
		protected void onPreExecute() {
			loadingDialog = UIHelper.createLoadingDialog(ParkSpaceDetailActivity.this);
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpUserParkSpaceStopDTO> doInBackground(
				String... params) {
			Response<SpUserParkSpaceStopDTO> response = null;

			try {
				QtUserParkSpaceStopDTO qtDTO = new QtUserParkSpaceStopDTO();
				// params[0] is the space id and params[1] is the target status, in the order
				// stopRent passes them.
				qtDTO.setId(Long.valueOf(params[0]));
				qtDTO.setSpaceStatus(params[1]);
				response = AccessServer.stopRent(qtDTO);
			} catch (AppException e) {
				response = new Response<SpUserParkSpaceStopDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(ParkSpaceDetailActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpUserParkSpaceStopDTO> response) {
			
			loadingDialog.dismiss();
			
			// After a successful status change the screen closes instead of relabelling the
			// button. A new status only takes effect when the screen is reopened with it.
			if ("1".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(ParkSpaceDetailActivity.this, response.getErrorMessage());
				finish();
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(ParkSpaceDetailActivity.this, response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(ParkSpaceDetailActivity.this, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}

	}
}
