/*
 * Displays a purchased parking card passed in as a GgCardOrderDTO extra: order id, park, card type
 * name, total amount, purchase date and validity range. Dates use a year-month-day pattern without
 * zero padding, so single-digit months and days print as one digit.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.gg.park.dto.park.GgCardOrderDTO;
import com.jalrevex.common.UIHelper;

import java.text.SimpleDateFormat;

/**
 * 停车卡详情
 */
public class CouponCardDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_card_detail);

		GgCardOrderDTO cardOrder = (GgCardOrderDTO) getIntent().getSerializableExtra("cardOrder");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		findViewById(R.id.iv_back).setOnClickListener(UIHelper.back(this));
		((TextView) findViewById(R.id.tv_order_id)).setText(cardOrder.getOrderId() + "");
		((TextView) findViewById(R.id.tv_park_name)).setText(cardOrder.getParkName());
		((TextView) findViewById(R.id.tv_card_type)).setText(CardOrderActivity.cardTypeName(cardOrder.getCardType()));
		((TextView) findViewById(R.id.tv_sum)).setText("¥ " + cardOrder.getTotalMoney());
		((TextView) findViewById(R.id.tv_buy_time)).setText(cardOrder.getBuyTime() == null ? "" : sdf.format(cardOrder.getBuyTime()));
		((TextView) findViewById(R.id.tv_valid)).setText(sdf.format(cardOrder.getStatrDate()) + " 至 " + sdf.format(cardOrder.getEndDate()));
	}
}
