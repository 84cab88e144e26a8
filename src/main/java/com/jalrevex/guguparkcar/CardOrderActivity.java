/*
 * Shows a parking card order passed in the intent and pays for it. Both pay buttons start the same
 * CardPayTask, which calls the payment SDK and, only when that returns a trade number, uploads a
 * payment record for the order and car. On success the screen switches to the pay-success layout
 * and showOrder fills it again from the same order, so that layout must contain the same view ids.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.pay.QtAlipayClientRecordDTO;
import com.gg.park.ifc.dto.pay.SpAlipayClientRecordDTO;
import com.jalrevex.bean.CardOrder;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.common.UIHelper;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.LoadingDialog;

/**
 * 停车卡订单支付界面，支付成功后显示支付成功页
 */
public class CardOrderActivity extends Activity {

	private AppContext app;
	private CardOrder cardOrder;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_order);

		app = (AppContext) getApplication();
		// The order extra must be present; showOrder reads it immediately.
		cardOrder = (CardOrder) getIntent().getSerializableExtra("cardOrder");
		loadingDialog = UIHelper.createLoadingDialog(this);
		loadingDialog.setCanceledTouch(false);
		showOrder();

		View.OnClickListener payListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CardPayTask().execute();
			}
		};
		findViewById(R.id.btn_alipay).setOnClickListener(payListener);
		// Both buttons share one listener, so either leads to the same payment path.
		findViewById(R.id.btn_wxpay).setOnClickListener(payListener);
	}

	private void showOrder() {
		findViewById(R.id.iv_back).setOnClickListener(UIHelper.back(this));
		((TextView) findViewById(R.id.tv_card_num)).setText(cardOrder.getOrderId() + "");
		((TextView) findViewById(R.id.tv_park_name)).setText(cardOrder.getParkName());
		((TextView) findViewById(R.id.tv_coupon_type)).setText(cardTypeName(cardOrder.getCardType()));
		((TextView) findViewById(R.id.tv_card_price)).setText("¥ " + cardOrder.getPrice());
		((TextView) findViewById(R.id.tv_card_period_validity)).setText(cardOrder.getValidStr());
	}

	/**
	 * Maps card type codes to display names: "1" month card, "2" quarter card, "3" year card; any
	 * other code, null included, gives an empty string. CouponCardDetailActivity reuses this
	 * mapping.
	 */
	static String cardTypeName(String code) {
		return "1".equals(code) ? "月卡" : "2".equals(code) ? "季卡" : "3".equals(code) ? "年卡" : "";
	}

	/**
	 * 支付停车卡订单并上传支付记录；未支付时返回null
	 */
	class CardPayTask extends AsyncTask<Void, Void, Response<SpAlipayClientRecordDTO>> {

		@Override
		protected void onPreExecute() {
			loadingDialog.show();
			super.onPreExecute();
		}

		@Override
		protected Response<SpAlipayClientRecordDTO> doInBackground(Void... params) {
			// The payment string joins order id and price as key=value pairs, e.g. order 1001
			// priced 30.0 gives "orderId=1001&total_fee=30.0". A null result means no trade
			// number, and the task returns null without contacting the server.
			String tradeNo = new PayTask().pay("orderId=" + cardOrder.getOrderId() + "&total_fee=" + cardOrder.getPrice());
			if (tradeNo == null) {
				return null;
			}
			Response<SpAlipayClientRecordDTO> response;
			try {
				QtAlipayClientRecordDTO qtDTO = new QtAlipayClientRecordDTO();
				qtDTO.setOrderId(cardOrder.getOrderId());
				qtDTO.setCarId(app.getCarId());
				qtDTO.setPayAmount(cardOrder.getPrice());
				qtDTO.setTradeNo(tradeNo);
				// The recorded amount is the order price, not a value returned by the payment
				// call.
				response = AccessServer.uploadCardPayRecord(qtDTO);
			} catch (AppException e) {
				response = new Response<SpAlipayClientRecordDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(CardOrderActivity.this));
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response<SpAlipayClientRecordDTO> response) {
			loadingDialog.dismiss();
			// Three outcomes: null means payment not completed, "1" means the record was accepted,
			// anything else shows the server or network message.
			if (response == null) {
				UIHelper.ToastMessage(CardOrderActivity.this, "支付未完成，订单未支付");
			} else if ("1".equals(response.getResponseCode())) {
				// Replacing the content view removes the pay buttons; showOrder then rebinds the
				// back button and order fields against the new layout.
				setContentView(R.layout.activity_pay_success);
				showOrder();
			} else {
				UIHelper.ToastMessage(CardOrderActivity.this, response.getErrorMessage());
			}
			super.onPostExecute(response);
		}
	}
}
