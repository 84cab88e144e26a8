/*
 * Lets the car owner pay for an order and rate it on one screen. The order id and, optionally, the
 * order come from the intent. Paying validates the typed amount, then PayOrderTask calls the
 * payment SDK and, only if it returns a trade number, uploads a payment record; success replaces
 * the pay form in the container with a result view. Submitting a rating sends three rounded star
 * values and the text through EvalTask, and success locks the stars and disables submit. Both
 * tasks share one loading dialog and the same order id.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gg.park.dto.park.GgOrderDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtOrderCarEvalDTO;
import com.gg.park.ifc.dto.car.SpOrderCarEvalDTO;
import com.gg.park.ifc.dto.pay.QtAlipayClientRecordDTO;
import com.gg.park.ifc.dto.pay.SpAlipayClientRecordDTO;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.AppManager;
import com.jalrevex.common.UIHelper;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.LoadingDialog;
import com.jalrevex.view.MyRatingBarLarge;

/**
 * 支付与评价
 */
public class PayAndEvaluate extends Activity {

	private AppContext app;
	private long orderId;
	private LoadingDialog loadingDialog;
	private ViewGroup vContainer;
	private EditText etMoney;
	private MyRatingBarLarge mannerStar, serviceStar, priceStar;
	private EditText etEvaluate;
	private Button btnSubmit;
	/**
	 * Amount string from the latest pay tap, reused in the success message.
	 */
	private String payMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.pay_and_evaluate_activity);

		app = (AppContext) getApplication();
		// Defaults to -1 without the extra and is still used for payment and rating.
		orderId = getIntent().getLongExtra("orderId", -1);
		GgOrderDTO order = (GgOrderDTO) getIntent().getSerializableExtra("order");
		initViews(order);
		// initViews must run first: setListeners uses btnSubmit and the btn_pay view, which exist
		// only after the pay form is inflated.
		setListeners();
	}

	private void initViews(GgOrderDTO order) {
		loadingDialog = UIHelper.createLoadingDialog(this);
		loadingDialog.setCanceledTouch(false);
		((TextView) findViewById(R.id.tv_orderid)).setText("订单号：" + orderId);
		// The order extra is optional; without it the park name keeps its layout text.
		if (order != null) {
			((TextView) findViewById(R.id.tv_park_name)).setText(order.getParkName());
		}
		vContainer = (ViewGroup) findViewById(R.id.container);
		// The pay form is inflated into the container, so et_money and btn_pay are found through
		// the activity only after this call.
		getLayoutInflater().inflate(R.layout.pay_view, vContainer);
		etMoney = (EditText) findViewById(R.id.et_money);
		mannerStar = (MyRatingBarLarge) findViewById(R.id.mannerStar);
		serviceStar = (MyRatingBarLarge) findViewById(R.id.serviceStar);
		priceStar = (MyRatingBarLarge) findViewById(R.id.priceStar);
		etEvaluate = (EditText) findViewById(R.id.evaluateEditText);
		btnSubmit = (Button) findViewById(R.id.submitButton);
	}

	private void setListeners() {
		findViewById(R.id.backIV).setOnClickListener(UIHelper.back(this));
		findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pay();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ratings are rounded to whole stars, e.g. 3.5 becomes 4 and 2.4 becomes 2, passed
				// as strings and parsed back to Integer in the task; the text is trimmed.
				new EvalTask().execute(Math.round(mannerStar.getRating()) + "", Math.round(serviceStar.getRating()) + "",
						Math.round(priceStar.getRating()) + "", etEvaluate.getText().toString().trim());
			}
		});
	}

	private void pay() {
		payMoney = etMoney.getText().toString().trim();
		try {
			// Only a parse check: "12.5" passes, "" or "abc" shows the prompt; zero or negative
			// values such as "0" also pass.
			Double.valueOf(payMoney);
		} catch (NumberFormatException e) {
			UIHelper.ToastMessage(this, "请输入支付金额");
			return;
		}
		// The same string becomes total_fee for the SDK and is parsed again for the record.
		new PayOrderTask().execute(payMoney);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	/**
	 * 支付订单并上传支付记录；未支付时返回null
	 */
	class PayOrderTask extends AsyncTask<String, Void, Response<SpAlipayClientRecordDTO>> {

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpAlipayClientRecordDTO> doInBackground(String... params) {
			// The amount is written exactly as typed, e.g. order 88 with "12.50" gives
			// "orderId=88&total_fee=12.50"; a null trade number skips the server upload.
			String tradeNo = new PayTask().pay("orderId=" + orderId + "&total_fee=" + params[0]);
			if (tradeNo == null) {
				return null;
			}
			Response<SpAlipayClientRecordDTO> response;
			try {
				QtAlipayClientRecordDTO qtDTO = new QtAlipayClientRecordDTO();
				qtDTO.setOrderId(orderId);
				qtDTO.setCarId(app.getCarId());
				// pay() already parsed this string, so the conversion succeeds here.
				qtDTO.setPayAmount(Double.valueOf(params[0]));
				qtDTO.setTradeNo(tradeNo);
				response = AccessServer.uploadPayRecord(qtDTO);
			} catch (AppException e) {
				response = new Response<SpAlipayClientRecordDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(PayAndEvaluate.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpAlipayClientRecordDTO> response) {
			loadingDialog.dismiss();
			// null means the payment SDK returned no trade number.
			if (response == null) {
				UIHelper.ToastMessage(PayAndEvaluate.this, "支付未完成，订单未支付");
			} else if ("1".equals(response.getResponseCode())) {
				// Clearing the container removes the pay form and its button, so payment cannot be
				// repeated from this screen.
				vContainer.removeAllViews();
				getLayoutInflater().inflate(R.layout.pay_result_view, vContainer);
				((TextView) findViewById(R.id.tv_pay_result)).setText("支付成功：" + payMoney + "元");
			} else {
				UIHelper.ToastMessage(PayAndEvaluate.this, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}

	/**
	 * 车主评价
	 */
	class EvalTask extends AsyncTask<String, Void, Response<SpOrderCarEvalDTO>> {

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpOrderCarEvalDTO> doInBackground(String... params) {
			Response<SpOrderCarEvalDTO> response;
			try {
				QtOrderCarEvalDTO qtDTO = new QtOrderCarEvalDTO();
				qtDTO.setOrderId(orderId);
				qtDTO.setEvalUserId(app.getCarId());
				// The manner rating is sent as the environment star.
				qtDTO.setEnvStar(Integer.valueOf(params[0]));
				qtDTO.setServiceStar(Integer.valueOf(params[1]));
				qtDTO.setPriceStar(Integer.valueOf(params[2]));
				qtDTO.setEvalContent(params[3]);
				response = AccessServer.eval(qtDTO);
			} catch (AppException e) {
				response = new Response<SpOrderCarEvalDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(PayAndEvaluate.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpOrderCarEvalDTO> response) {
			loadingDialog.dismiss();
			if ("1".equals(response.getResponseCode())) {
				UIHelper.ToastMessage(PayAndEvaluate.this, "评价成功");
				// Locking the stars and disabling submit prevents a second rating; on failure both
				// stay editable so the user can retry.
				mannerStar.setIsIndicator(true);
				serviceStar.setIsIndicator(true);
				priceStar.setIsIndicator(true);
				btnSubmit.setEnabled(false);
			} else {
				UIHelper.ToastMessage(PayAndEvaluate.this, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}
}
