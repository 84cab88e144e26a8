/*
 * Lets the user list a parking space for rent by filling a form of tappable rows, each of which
 * opens either a small edit dialog or the park search screen. The row labels (TextViews) hold the
 * entered values, and the dayType and sex fields keep codes beside their labels. On confirm,
 * addParkingSpace reads the labels back, checks the required ones, and passes eleven strings to
 * AddParkingSpaceTask. That task builds the request off the UI thread, sends it through
 * AccessServer, and finishes the screen on response code "1" or shows the server's message
 * otherwise.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gg.park.dto.park.GgParkDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtUserParkSpaceDTO;
import com.gg.park.ifc.dto.car.SpUserParkSpaceDTO;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.AppManager;
import com.jalrevex.common.UIHelper;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.CustomDialog;
import com.jalrevex.view.LoadingDialog;

/**
 * 描述：出租车位
 */
public class RentOutStallActivity extends Activity {
	/** App 全局应用程序 */
	private AppContext app;
	
	private ImageView ivBack;
	private Button btnRentOutSure;
	
	/** 提交加载框 */
	private LoadingDialog dialog;
	
	/** 搜索停车场 */
	private RelativeLayout rlParkName;
	/**
	 * Tappable rows, each bound in setListener to one shared listener that opens the matching
	 * editor.
	 */
	private RelativeLayout rlStall;
	private RelativeLayout rlPrice;
	/** 日期类型 */
	private RelativeLayout rlDayType;
	private RelativeLayout rlName;
	private RelativeLayout rlSex;
	private RelativeLayout rlPhone;
	
	/** 车位 */
	private TextView tvStall;
	/** 单价 */
	private TextView tvPrice;
	/** 日期类型 */
	private TextView tvDayType;
	/** 停车场名称 */
	private TextView tvParkName;
	/** 姓名 */
	private TextView tvName;
	/** 性别 */
	private TextView tvSex;
	/** 联系电话 */
	private TextView tvPhone;
	/** 车牌号 */
	private TextView tvPlateNum;
	
	/** 车位 */
	private CustomDialog editStallDialog;
	/**
	 * Widgets of the stall dialog, looked up again each time editStall builds a new dialog.
	 */
	private TextView tvStallTitle, tvStallCancel, tvStallSure;
	private EditText etStallContent;
	/**
	 * Last text confirmed in the stall dialog; submission reads tvStall instead of this field.
	 */
	private String editStall;

	private CustomDialog editPriceDialog;
	private TextView tvPriceTitle, tvPriceCancel, tvPriceSure;
	private EditText etPriceContent;
	/**
	 * Last confirmed price digits without the unit suffix; submission re-parses tvPrice rather
	 * than reading this.
	 */
	private String editPrice;
	/** 日期类型 */
	private CustomDialog editDayTypeDialog;
	
	/**
	 * Name dialog and its widgets, rebuilt on every tap of the name row like the other edit
	 * dialogs.
	 */
	private CustomDialog editNameDialog;
	private TextView tvNameTitle, tvNameCancel, tvNameSure;
	private EditText etNameContent;
	private String editName;

	
	/**
	 * Phone dialog state; the phone label may also be filled from the app when a park is chosen.
	 */
	private CustomDialog editPhoneDialog;
	private TextView tvPhoneTitle, tvPhoneCancel, tvPhoneSure;
	private EditText etPhoneContent;
	private String editPhone;
	
	/** 性别 */
	private CustomDialog editSexDialog;
	
	/**
	 * Day-type code sent to the server; starts at "1" (workday) and changes only through
	 * editDayType.
	 */
	private String dayType = "1";
	/**
	 * Sex code sent to the server; starts at "0" and changes only through editSex.
	 */
	private String sex = "0";
	
	/** 停车场对象 */
	private GgParkDTO park;
	/** 停车场编号 */
	private long parkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView, or Android throws an exception.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Registers with AppManager; onDestroy makes the matching finishActivity call.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_rent_out_stall);
		// Views must be bound before setListener attaches click handlers to them.
		initViews();
		setListener();
		
	}

	/** 初始化 */
	private void initViews() {
		// The app context supplies the phone number on park selection and the car owner id on
		// submission.
		app = (AppContext) getApplication();
		ivBack = (ImageView) findViewById(R.id.backIV);
		btnRentOutSure = (Button) findViewById(R.id.btn_rentout_sure);
		
		rlParkName = (RelativeLayout) findViewById(R.id.layout_park_name);
		rlStall = (RelativeLayout) findViewById(R.id.layout_stall);
		rlPrice = (RelativeLayout) findViewById(R.id.layout_price);
		rlDayType = (RelativeLayout) findViewById(R.id.layout_day_type);
		rlName = (RelativeLayout) findViewById(R.id.layout_name);
		rlSex = (RelativeLayout) findViewById(R.id.layout_sex);
		rlPhone = (RelativeLayout) findViewById(R.id.layout_phone);
		
		tvStall = (TextView) findViewById(R.id.tv_stall);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvDayType = (TextView) findViewById(R.id.tv_day_type);
		
		tvParkName = (TextView) findViewById(R.id.tv_parkname);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		tvPlateNum = (TextView) findViewById(R.id.tv_plate_num);
	}
	
	/** 设置监听器 */
	private void setListener() {
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnRentOutSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addParkingSpace();			
			}
		});
		
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dispatches by view id, so one listener serves all seven rows.
				switch (v.getId()) {
				case R.id.layout_park_name:
					displayParkSearch();
					break;
				case R.id.layout_day_type:
					editDayType();
					break;
				case R.id.layout_price:
					editPrice();
					break;
				case R.id.layout_stall:
					editStall();
					break;
				case R.id.layout_name:
					editName();
					break;
				case R.id.layout_sex:
					editSex();
					break;
				case R.id.layout_phone:
					editPhone();
					break;

				default:
					break;
				}
			}
		};
		rlParkName.setOnClickListener(listener);
		rlStall.setOnClickListener(listener);
		rlPrice.setOnClickListener(listener);
		rlDayType.setOnClickListener(listener);
		rlName.setOnClickListener(listener);
		rlSex.setOnClickListener(listener);
		rlPhone.setOnClickListener(listener);
		
	}

	/**
	 * 显示选择停车场界面
	 */
	private void displayParkSearch() {
		Intent intent = new Intent(this, ParkSearchActivity.class);
		// Request code 200 is passed, but onActivityResult does not check it and acts on any
		// RESULT_OK result.
		startActivityForResult(intent, 200);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK) {
			System.out.print("result");
			// The picked park arrives as a serializable extra under "park".
			park = (GgParkDTO) data.getSerializableExtra("park");
			if(park != null) {
				tvParkName.setText(park.getParkName());
				tvPhone.setText(app.getMobilePhone());
				// Overwrites any price typed earlier with the park's day price in the same
				// "<price>元/每小时" form that editPrice and addParkingSpace parse.
				tvPrice.setText(park.getDayPrice() + "元/每小时");
				// Kept separately because the request sends parkId, not the park object.
				parkId = park.getParkId();
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 编辑停车位
	 */
	private void editStall() {
		// A new dialog is built on each open, so the widget fields always point at the dialog
		// currently shown.
		editStallDialog = new CustomDialog(this, 280, 160,
				R.layout.dialog_edit, R.style.Dialog);
		this.tvStallTitle = (TextView) editStallDialog
				.findViewById(R.id.text_title);
		this.tvStallTitle.setText("车位");
		this.etStallContent = (EditText) editStallDialog
				.findViewById(R.id.edit_content);
		this.tvStallCancel = (TextView) editStallDialog
				.findViewById(R.id.text_cancel);
		this.tvStallSure = (TextView) editStallDialog
				.findViewById(R.id.text_save);
		
		tvStallCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editStallDialog.dismiss();
			}
		});
		tvStallSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editStall = etStallContent.getText().toString().trim();
				// The label is updated before the empty check, so confirming blank text clears the
				// stall label and leaves the dialog open with a toast.
				tvStall.setText(editStall);
				if (editStall.equals("")) {
					Toast.makeText(RentOutStallActivity.this, "车位不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					editStallDialog.dismiss();
				}
			}
		});
		// The edit box is filled from the current label after showing, so reopening the dialog
		// shows the last confirmed value.
		editStallDialog.show();
		showInputMethod();

		String stall = tvStall.getText().toString().trim();
		etStallContent.setText(stall);
		// With select-all on focus, typing replaces the old value instead of appending to it.
		etStallContent.setSelectAllOnFocus(true);
	}
	
	/**
	 * 编辑单价
	 */
	private void editPrice() {
		editPriceDialog = new CustomDialog(this, 280, 160,
				R.layout.dialog_edit_price, R.style.Dialog);
		this.tvPriceTitle = (TextView) editPriceDialog
				.findViewById(R.id.text_title);
		this.tvPriceTitle.setText("单价");
		this.etPriceContent = (EditText) editPriceDialog
				.findViewById(R.id.edit_content);
		this.tvPriceCancel = (TextView) editPriceDialog
				.findViewById(R.id.text_cancel);
		this.tvPriceSure = (TextView) editPriceDialog
				.findViewById(R.id.text_save);
		
		tvPriceCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editPriceDialog.dismiss();
			}
		});
		tvPriceSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editPrice = etPriceContent.getText().toString().trim();
				// An empty entry still sets the label to "元/每小时", which later parses back to an
				// empty price.
				tvPrice.setText(editPrice + "元/每小时");
				if (editPrice.equals("")) {
					Toast.makeText(RentOutStallActivity.this, "价格不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					editPriceDialog.dismiss();
				}
			}
		});
		editPriceDialog.show();
		showInputMethod();

		String price = tvPrice.getText().toString().trim();
		// A set label reads "<price>元/每小时", so cutting one character before '/' drops the
		// "元". For "12元/每小时", indexOf('/') is 3 and the result is "12". Before a park is
		// picked the label is empty and the field starts empty.
		String subPrice = price.indexOf('/') > 0 ? price.substring(0, price.indexOf('/')-1) : price;
		etPriceContent.setText(subPrice);
		etPriceContent.setSelectAllOnFocus(true);
	}

	/**
	 * 编辑姓名
	 */
	private void editName() {
		// Same flow as editStall, but with its own layout and a separate set of widget fields.
		editNameDialog = new CustomDialog(this, 280, 160,
				R.layout.edit_name_dialog, R.style.Dialog);
		this.tvNameTitle = (TextView) editNameDialog
				.findViewById(R.id.text_title);
		this.tvNameTitle.setText("姓名");
		this.etNameContent = (EditText) editNameDialog
				.findViewById(R.id.edit_content);
		this.tvNameCancel = (TextView) editNameDialog
				.findViewById(R.id.text_cancel);
		this.tvNameSure = (TextView) editNameDialog
				.findViewById(R.id.text_save);
		
		tvNameCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editNameDialog.dismiss();
			}
		});
		tvNameSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editName = etNameContent.getText().toString().trim();
				tvName.setText(editName);
				// addParkingSpace does not check name or phone, so whatever the labels hold is
				// sent as is.
				if (editName.equals("")) {
					Toast.makeText(RentOutStallActivity.this, "姓名不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					editNameDialog.dismiss();
				}
			}
		});
		editNameDialog.show();
		showInputMethod();

		String name = tvName.getText().toString().trim();
		etNameContent.setText(name);
		etNameContent.setSelectAllOnFocus(true);
	}
	
	/**
	 * 编辑性别
	 */
	private void editSex() {
		// Built without a width and height, unlike the text edit dialogs.
		editSexDialog = new CustomDialog(this, R.layout.edit_sex_dialog, R.style.Dialog);
		TextView tvMan = (TextView) editSexDialog.findViewById(R.id.tv_man);
		TextView tvWoman = (TextView) editSexDialog.findViewById(R.id.tv_woman);
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_man:
					// The sex code 0 means male and 1 means female, matching the comment on
					// the request.
					sex = "0";
					tvSex.setText("男");
					break;
				case R.id.tv_woman:
					sex = "1";
					tvSex.setText("女");
					break;
				default:
					break;
				}
				// Any tap closes the dialog, including the default case where nothing changes.
				editSexDialog.dismiss();
			}
		};
		tvMan.setOnClickListener(listener);
		tvWoman.setOnClickListener(listener);
		editSexDialog.show();
	}
	
	/**
	 * 编辑联系电话
	 */
	private void editPhone() {
		// Follows the editStall pattern; the field starts from whatever tvPhone holds, possibly
		// the number set on park selection.
		editPhoneDialog = new CustomDialog(this, 280, 160,
				R.layout.edit_phone_dialog, R.style.Dialog);
		this.tvPhoneTitle = (TextView) editPhoneDialog
				.findViewById(R.id.text_title);
		this.tvPhoneTitle.setText("联系电话");
		this.etPhoneContent = (EditText) editPhoneDialog
				.findViewById(R.id.edit_content);
		this.tvPhoneCancel = (TextView) editPhoneDialog
				.findViewById(R.id.text_cancel);
		this.tvPhoneSure = (TextView) editPhoneDialog
				.findViewById(R.id.text_save);
		
		tvPhoneCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editPhoneDialog.dismiss();
			}
		});
		tvPhoneSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				editPhone = etPhoneContent.getText().toString().trim();
				tvPhone.setText(editPhone);
				if (editPhone.equals("")) {
					Toast.makeText(RentOutStallActivity.this, "联系电话不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					editPhoneDialog.dismiss();
				}
			}
		});
		editPhoneDialog.show();
		showInputMethod();

		String phone = tvPhone.getText().toString().trim();
		etPhoneContent.setText(phone);
		etPhoneContent.setSelectAllOnFocus(true);
	}

	/** 软键盘显示 */
	private void showInputMethod() {
		// The Handler is created on the UI thread, so the delayed task runs there.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 获取传入服务
				InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);

				// toggleSoftInput flips the keyboard state instead of forcing it open; it runs 300
				// ms later so the dialog is already on screen.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}, 300);

	}

	/**
	 * 添加车位
	 */
	private void addParkingSpace() {
		// The labels are the form's store, so every value is read back from the screen here.
		String parkName = tvParkName.getText().toString().trim();
		String parkingSpaceCode = tvStall.getText().toString().trim();
		String priceStrs = tvPrice.getText().toString().trim();
		// 未选择停车场时单价文本为空，没有 '/'
		int slashIndex = priceStrs.indexOf('/');
		// If the user confirmed an empty price, the label is "元/每小时": the slash is at 1,
		// substring(0, 0) gives "", and the price check below rejects it.
		String price = slashIndex > 0 ? priceStrs.substring(0, slashIndex - 1) : "";
		// This local holds the label text and is used only for the check; the request sends the
		// field this.dayType.
		String dayType = tvDayType.getText().toString().trim();
		String plateNum = tvPlateNum.getText().toString().trim();
		String name = tvName.getText().toString().trim();
		String phone = tvPhone.getText().toString().trim();
		
		// Checks run in order, and the first empty value shows its toast and stops submission;
		// plate number, name and phone are not checked.
		if(TextUtils.isEmpty(parkName)) {
			Toast.makeText(this, "请选择停车场", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(parkingSpaceCode)) {
			Toast.makeText(this, "请选择车位", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(price)) {
			Toast.makeText(this, "请输入单价", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(dayType)) {
			Toast.makeText(this, "请选择日期类型", Toast.LENGTH_SHORT).show();
		} else {
			// The order of these eleven strings must match the params indices read in
			// doInBackground.
			new AddParkingSpaceTask().execute(String.valueOf(app.getCarId()),// 车主编号
					String.valueOf(parkId), 
					this.dayType, // 日期类型（1=工作日；2=全周；3=节假日；4=单天）
					parkingSpaceCode, // 车位编号
					"1",
					price, // 单价
					plateNum, // 车牌号
					name, // 姓名
					sex, // 性别（0=男，1=女）
					phone, // 联系电话
					"2");
		}
	}

	/**
	 * An inner class, so it reaches the activity's dialog field and can call finish.
	 */
	class AddParkingSpaceTask extends
			AsyncTask<String, Void, Response<SpUserParkSpaceDTO>> {

		@Override
		protected void onPreExecute() {
			// Created and shown on the UI thread before the background work starts, then dismissed
			// in onPostExecute.
			dialog = UIHelper.createLoadingDialog(RentOutStallActivity.this);
			dialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpUserParkSpaceDTO> doInBackground(String... params) {
			Response<SpUserParkSpaceDTO> response;
			try {
				// Rebuilds typed values from the string params: indexes 0, 1 and 4 become longs
				// and index 5 a double.
				QtUserParkSpaceDTO qtDTO = new QtUserParkSpaceDTO();
				// params[0] comes from app.getCarId() and is sent as the user id.
				qtDTO.setUserId(Long.valueOf(params[0]));// 车主编号
				qtDTO.setParkId(Long.valueOf(params[1]));// 停车场编号
				qtDTO.setDayType(params[2]); // 日期类型（1=工作日；2=全周；3=节假日；4=单天）
				qtDTO.setSpaceCode(params[3]); // 车位编号
				// params[4] is the constant "1" passed by addParkingSpace.
				qtDTO.setSpaceId(Long.valueOf(params[4]));
				qtDTO.setUnitPrice(Double.valueOf(params[5])); // 单价
				qtDTO.setSpaceCarNo(params[6]); // 车牌号
				qtDTO.setSpaceCarName(params[7]); // 姓名
				qtDTO.setSpaceCarSex(params[8]); // 性别（0=男，1=女）
				qtDTO.setSpaceCarPhone(params[9]); // 联系电话
				// params[10] is the constant "2" passed by addParkingSpace.
				qtDTO.setIsParkSpace(params[10]);
				response = AccessServer.addParkSpace(qtDTO);
			} catch (AppException e) {
				// On AppException a response is made locally with code "-1" and the exception's
				// message, so onPostExecute always gets a non-null response.
				response = new Response<SpUserParkSpaceDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e
						.getExceptionMessage(RentOutStallActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpUserParkSpaceDTO> response) {
			dialog.dismiss();
			// Only "1" counts as success and closes the screen; "0", the local "-1" and any other
			// code toast the error message and leave the form for another try.
			if ("1".equals(response.getResponseCode())) {
				finish();
			} else if ("0".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(RentOutStallActivity.this,
						response.getErrorMessage());
			} else {
				UIHelper.ToastMessage(RentOutStallActivity.this,
						response.getErrorMessage());
			}
			super.onPostExecute(response);
		}

	}
	
	/** 编辑日期类型 */
	private void editDayType() {
		// Each option sets the dayType code and its label together, keeping the code that is sent
		// in step with the text that is checked.
		editDayTypeDialog = new CustomDialog(this, R.layout.dialog_day_type, R.style.Dialog);
		TextView tvWorkDay = (TextView) editDayTypeDialog.findViewById(R.id.tv_workday);
		TextView tvWeek = (TextView) editDayTypeDialog.findViewById(R.id.tv_week);
		TextView tvHoliday = (TextView) editDayTypeDialog.findViewById(R.id.tv_holiday);
		TextView tvSingleDay = (TextView) editDayTypeDialog.findViewById(R.id.tv_singleday);
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_workday:
					dayType = "1";
					tvDayType.setText("工作日出租");
					break;
				case R.id.tv_week:
					dayType = "2";
					tvDayType.setText("全周出租");
					break;
				case R.id.tv_holiday:
					dayType = "3";
					tvDayType.setText("公休日、节假日出租");
					break;
				case R.id.tv_singleday:
					dayType = "4";
					tvDayType.setText("单天出租");
					break;
				default:
					break;
				}
				editDayTypeDialog.dismiss();
			}
		};
		tvWorkDay.setOnClickListener(listener);
		tvWeek.setOnClickListener(listener);
		tvHoliday.setOnClickListener(listener);
		tvSingleDay.setOnClickListener(listener);
		// Like editSex, this builds a new dialog on each open and does not pre-mark the current
		// choice.
		editDayTypeDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate.
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

}
