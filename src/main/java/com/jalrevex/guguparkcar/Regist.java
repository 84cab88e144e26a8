/*
 * Registration and login screen: the user enters a mobile number, requests an SMS code, then logs
 * in with the number, the code and the agreement flag. The text watchers and the checkbox set
 * three flags, and changeViewDisplay enables the login button only when all three hold. The
 * validate button runs ValidateTask, which on success starts a 30-second countdown; isCounting
 * stops the mobile watcher from re-enabling the button during it. LoginTask adds the stored push
 * client id to the request, and on success saves the login data, registers for push if needed and
 * opens the main screen. Both tasks turn an AppException into a response with code "-1", so
 * failures reach the same message path.
 */
package com.jalrevex.guguparkcar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtGetValidateCodeBySMSDTO;
import com.gg.park.ifc.dto.car.QtMobilePhoneValidateDTO;
import com.gg.park.ifc.dto.car.SpGetValidateCodeBySMSDTO;
import com.gg.park.ifc.dto.car.SpMobilePhoneValidateDTO;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.MyTextWatch;
import com.jalrevex.common.UIHelper;
import com.jalrevex.service.AccessServer;
import com.jalrevex.util.ValidateUtil;
import com.jalrevex.view.LoadingDialog;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

@SuppressLint("HandlerLeak") public class Regist extends BaseActivity {
	private AppContext app;
	private TextView tvReadAgreement;
	private CheckBox cbAgreement;
	private ImageView ivBack;
	private EditText etMobile;
	private EditText etVarifCode;
	private Button btnValidate;
	private Button btnLogin;

	/**
	 * mobile holds the watcher's latest text, while mobilePhone is re-read at each button click
	 * and is the value sent to the server and later saved by LoginTask.
	 */
	private String mobile, mobilePhone, validateCode;
	private LoadingDialog dialog;

	/**
	 * Only changeViewDisplay reads these three flags, and it needs all of them true before login
	 * is allowed.
	 */
	private boolean checkMobile = false;
	private boolean checkCode = false;
	/**
	 * Starts true, so the agreement does not block login until the checkbox is unchecked.
	 */
	private boolean checkAgreement = true;
	/**
	 * True from a successful code request until the countdown finishes; while it is true, a valid
	 * number does not re-enable the validate button.
	 */
	private boolean isCounting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.regist_activity);

		app = (AppContext) this.getApplication();

		initViews();

		setListeners();
	}

	public void initViews() {
		tvReadAgreement = (TextView) findViewById(R.id.tv_read_agreement);
		cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		etMobile = (EditText) findViewById(R.id.et_mobile);
		etVarifCode = (EditText) findViewById(R.id.et_code);
		btnValidate = (Button) findViewById(R.id.btn_validate);
		btnLogin = (Button) findViewById(R.id.btn_login);
	}

	public void setListeners() {
		ivBack.setOnClickListener(UIHelper.back(this));
		btnValidate.setOnClickListener(validateListener);
		btnLogin.setOnClickListener(loginListener);

		etMobile.addTextChangedListener(new MyTextWatch() {
			@Override
			public void afterTextChanged(Editable s) {
				mobile = s.toString().trim();
				// Only an input of exactly 11 characters is checked against ValidateUtil; at 10 or
				// 12 characters the flag is cleared and the validate button is disabled.
				if (mobile.length() == 11) {
					if (!ValidateUtil.isMobileNO(mobile)) {
						UIHelper.ToastMessage(Regist.this, R.string.login_mobile_error);
					} else {
						if (!isCounting) {
							btnValidate.setEnabled(true); // 倒计时中不激活验证按钮
						}
						checkMobile = true;
					}
				} else {
					checkMobile = false;
					btnValidate.setEnabled(false);
				}
				changeViewDisplay();
			}
		});

		etVarifCode.addTextChangedListener(new MyTextWatch() {
			@Override
			public void afterTextChanged(Editable s) {
				validateCode = s.toString().trim();
				// A code counts as entered only at exactly 6 characters, so 5 or 7 characters keep
				// login disabled.
				if (validateCode.length() == 6) {
					checkCode = true;
				} else {
					checkCode = false;
				}
				changeViewDisplay();
			}
		});

		cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChaecked) {
				if (isChaecked) {
					checkAgreement = true;
				} else {
					checkAgreement = false;
				}
				changeViewDisplay();
			}
		});

		tvReadAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Regist.this, AgreementActivity.class);
				startActivity(intent);
			}
		});
	}

	/* 验证码倒计时 */
	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Re-enables the button only if the number currently typed is still valid, so clearing
			// the field during the countdown keeps it off.
			btnValidate.setEnabled(checkMobile);
			isCounting = false;
			btnValidate.setText("验证");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division gives whole seconds, e.g. 29500 ms shows "29".
			btnValidate.setText(millisUntilFinished / 1000 + "");
		}

	}

	/* 发送手机验证码 */
	private View.OnClickListener validateListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mobilePhone = etMobile.getText().toString().trim();
			new ValidateTask().execute(mobilePhone);
		}
	};

	class ValidateTask extends AsyncTask<String, Void, Response<SpGetValidateCodeBySMSDTO>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Response<SpGetValidateCodeBySMSDTO> doInBackground(String... params) {
			Response<SpGetValidateCodeBySMSDTO> response;
			try {
				QtGetValidateCodeBySMSDTO qtDTO = new QtGetValidateCodeBySMSDTO();
				qtDTO.setMobilePhone(params[0]);
				response = AccessServer.validate(qtDTO);
			} catch (AppException e) {
				// A failed call becomes a response with code "-1", which falls to the last branch
				// of onPostExecute and shows the exception's message.
				response = new Response<SpGetValidateCodeBySMSDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(Regist.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpGetValidateCodeBySMSDTO> response) {
			if (response != null) {
				if ("1".equals(response.getResponseCode())) {
					UIHelper.ToastMessage(Regist.this, "验证码已发送，请注意查收");
					// 30000 ms in 1000 ms steps shows roughly 30 down to 1; the button is disabled
					// and isCounting is set so the mobile watcher leaves it off until onFinish.
					new MyCountDownTimer(30000, 1000).start(); // 验证码重发倒计时
					btnValidate.setEnabled(false);
					isCounting = true;
				} else if ("0".equals(response.getResponseCode())) {
					UIHelper.ToastMessage(Regist.this, response.getErrorMessage());
				} else {
					// 其他错误
					UIHelper.ToastMessage(Regist.this, response.getErrorMessage());
				}
			}

			super.onPostExecute(response);
		}
	}

	/* 登陆提交 */
	private View.OnClickListener loginListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mobilePhone = etMobile.getText().toString().trim();
			String validateCode = etVarifCode.getText().toString().trim();
			// The agreement state is sent as "1" or "0" in the third parameter; the local
			// validateCode hides the field of the same name.
			new LoginTask().execute(mobilePhone, validateCode, checkAgreement ? "1" : "0");
		}
	};

	class LoginTask extends AsyncTask<String, Void, Response<SpMobilePhoneValidateDTO>> {

		@Override
		protected void onPreExecute() {
			dialog = UIHelper.showLoginDialog(Regist.this);
			super.onPreExecute();
		}

		@Override
		protected Response<SpMobilePhoneValidateDTO> doInBackground(String... params) {
			Response<SpMobilePhoneValidateDTO> response;
			try {
				QtMobilePhoneValidateDTO qtDTO = new QtMobilePhoneValidateDTO();
				qtDTO.setMobilePhone(params[0]);
				qtDTO.setValidateCode(params[1]);
				qtDTO.setProtocolStatus(params[2]);
				/* 获取推送clientId */
				SharedPreferences settings = getSharedPreferences("push", MODE_PRIVATE);
				// Falls back to an empty string when no client id has been stored under "push".
				String pushUserId = settings.getString("clientId", "");
				qtDTO.setClientId(pushUserId);
				qtDTO.setTerminalType("3");

				response = AccessServer.login(qtDTO);
			} catch (AppException e) {
				response = new Response<SpMobilePhoneValidateDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(Regist.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpMobilePhoneValidateDTO> response) {
			// The dialog shown in onPreExecute is closed before the response is checked, so it is
			// dismissed on success and on failure alike.
			dialog.dismiss();
			if (response != null) {
				if ("1".equals(response.getResponseCode())) {
					long carId = response.getData().getCarId();
					String accessToken = response.getData().getAt();
					String plateNum = response.getData().getPlateNo();

					// Stores the number captured at click time together with the car id, access
					// token and plate number from the response data.
					app.saveLoginInfo(mobilePhone, carId, accessToken, plateNum);

					// 注册推送
					if (!app.isPushAvailable) {
						XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
							@Override
							public void onSuccess(Object data, int flag) {
								app.isPushAvailable = true;
							}

							@Override
							public void onFail(Object data, int errCode, String msg) {
							}
						});
					}

					// Navigation does not wait for the push callback; registration finishes in the
					// background.
					UIHelper.loginToMain(Regist.this);
				} else if ("0".equals(response.getResponseCode())) {
					UIHelper.ToastMessage(Regist.this, response.getErrorMessage());
				} else {
					// 其他错误
					UIHelper.ToastMessage(Regist.this, response.getErrorMessage());
				}
			}

			super.onPostExecute(response);
		}

	}

	/* 改变登陆按钮的可用状态 */
	public void changeViewDisplay() {
		// The non-short-circuit & gives the same result as && here, because all three operands are
		// plain boolean fields.
		if (checkMobile & checkCode & checkAgreement) {
			btnLogin.setEnabled(true);
		} else {
			btnLogin.setEnabled(false);
		}
	}

}
