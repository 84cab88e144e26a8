/*
 * Lets the user buy a month, season or year card for one car park and choose its start date.
 * initData reads the card map and the park from the launching intent and fixes a date limit
 * fourteen days ahead. initView hides card types the map lacks, preselects one, and shows its
 * price and validity. The selected card, start date and end date are shared fields that
 * getEndDateStr keeps consistent. ConfirmBuyTask sends these to the server and opens
 * CardOrderActivity on success.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gg.park.dto.park.GgCardDTO;
import com.gg.park.dto.park.GgParkDTO;
import com.gg.park.ifc.core.Response;
import com.gg.park.ifc.dto.car.QtConfirmBuyCardDTO;
import com.gg.park.ifc.dto.car.SpConfirmBuyCardDTO;
import com.jalrevex.bean.CardOrder;
import com.jalrevex.common.AppContext;
import com.jalrevex.common.AppException;
import com.jalrevex.service.AccessServer;
import com.jalrevex.view.LoadingDialog;
import com.jalrevex.view.wheelview.MyDatePickerPopWin;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 停车券购买 界面
 *
 */
public class BuyDiscountCardActivity extends Activity {

	/**
	 * These are the keys looked up in the cardMap extra to find each card type.
	 */
	private static final String MONTH_CARD = "1";
	private static final String SEASON_CARD = "2";
	private static final String YEAR_CARD = "3";
	
	private AppContext app;
	private LoadingDialog buyDialog;
	
	private ImageView ivBack;     // 返回键
	private RadioGroup rgCardType;
	private RadioButton rbMonthCard;
	private RadioButton rbSeasonCard;
	private RadioButton rbYearCard;
	private TextView tvUseStartTime;  // 使用期开始时间
	private TextView tvParkName;      // 停车场名
	private TextView tvCardPrice;     // 停车券总价格
	private TextView tvPeriodValidity;// 有效期
	private Button btnBuy;            //  购买
	
	private Map<String, GgCardDTO> cardMap;
	private GgCardDTO card;
	private GgCardDTO monthCard;
	private GgCardDTO seasonCard;
	private GgCardDTO yearCard;
	private GgParkDTO park;
	
	private String validStr;
	private long carId;
	private Date timeOfStartUse;
	private Date timeOfEndUse;
	/**
	 * Holds the start-date text. It is concatenated into validStr, which later also becomes the
	 * validity text of the CardOrder.
	 */
	private StringBuilder timeOfStartUseStr;
	/**
	 * Set once in initData to the current time plus fourteen days. The date picker rejects start
	 * dates beyond it.
	 */
	private Calendar endCalendar;  // 用来判断预约时间是否在规定时间内：两周
	private int year, monthOfYear, dayOfMonth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_discount_card);
		
		initData();
		initView();
		setListener();
	}

	private void initData() {
		app = (AppContext)getApplication();
		carId = app.getCarId();
		Intent intent = getIntent();
		// The extra is cast to a HashMap keyed by the three card-type constants. A missing map
		// leaves all three cards null.
		cardMap = (HashMap<String, GgCardDTO>)intent.getSerializableExtra("cardMap");
		// 从传入的集合中取出各类型的卡
		if (cardMap != null) {
			monthCard = cardMap.get(MONTH_CARD);
			seasonCard = cardMap.get(SEASON_CARD);
			yearCard = cardMap.get(YEAR_CARD);
		}
		park = (GgParkDTO)intent.getSerializableExtra("park");
		
		endCalendar = Calendar.getInstance();
		endCalendar.add(Calendar.DAY_OF_MONTH,14); // 两周内可预约时间
	}

	private void initView() {
		buyDialog = new LoadingDialog(this,R.style.Dialog,getLayoutInflater().inflate(R.layout.loadingdialog, null),100,60);
		buyDialog.setLoadText("加载中");
		
		rbMonthCard = (RadioButton)findViewById(R.id.rb_card_month);
		rbSeasonCard = (RadioButton)findViewById(R.id.rb_card_season);
		rbYearCard = (RadioButton)findViewById(R.id.rb_card_year);
		ivBack = (ImageView)findViewById(R.id.iv_back);
		btnBuy = (Button)findViewById(R.id.btn_buy);
		tvUseStartTime = (TextView)findViewById(R.id.tv_use_start_time);
		// Must run before any getEndDateStr call, because it sets timeOfStartUse and
		// timeOfStartUseStr, which the validity text depends on.
		tvUseStartTime.setText(getNowDateStr());
		tvParkName = (TextView)findViewById(R.id.tv_park_name);
		tvParkName.setText(park.getParkName());
		tvCardPrice = (TextView)findViewById(R.id.tv_card_price);
		tvPeriodValidity = (TextView)findViewById(R.id.tv_card_period_validity);
		rgCardType = (RadioGroup)findViewById(R.id.rg_coupon_type);
		
		// 如果该停车场没有提供该时间段服务，则相应的radiobutton不可见
		if (monthCard == null) {
			rbMonthCard.setVisibility(View.GONE);
		}
		if (seasonCard == null) {
			rbSeasonCard.setVisibility(View.GONE);
		}
		if (yearCard == null) {
			rbYearCard.setVisibility(View.GONE);
		}
		
		// Month is preferred, then season, otherwise year. Each branch assigns card before calling
		// getEndDateStr, because that method reads the card's type.
		if (monthCard != null) {
			// 以月卡作为优先推荐				
			card = monthCard;
			rbMonthCard.setChecked(true);
			validStr = timeOfStartUseStr + " 至 " + getEndDateStr();
			tvPeriodValidity.setText(validStr);
		} else if (seasonCard != null) {
			card = seasonCard;
			rbSeasonCard.setChecked(true);
			validStr = timeOfStartUseStr + " 至 " + getEndDateStr();
			tvPeriodValidity.setText(validStr);
		} else {
			card = yearCard;
			rbYearCard.setChecked(true);
			validStr = timeOfStartUseStr + " 至 " + getEndDateStr();
			tvPeriodValidity.setText(validStr);
		}
		
		tvCardPrice.setText("¥ " + card.getPrice());
	}

	private void setListener() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.iv_back:
					finish();
					break;
				case R.id.tv_use_start_time:
					showDatePicker();
					break;
				case R.id.btn_buy:
					// Card id, car id and price travel as strings and are parsed back in
					// doInBackground. The start and end dates are read from the fields when the
					// task runs.
					new ConfirmBuyTask().execute(String.valueOf(card.getCardId()), String.valueOf(carId), String.valueOf(card.getPrice()));
					break;
				default:
					break;
				}
			}
		};
		ivBack.setOnClickListener(listener);
		btnBuy.setOnClickListener(listener);
		tvUseStartTime.setOnClickListener(listener);
		
		// Changing the type reassigns card and recomputes the end from the current start date, so
		// the validity and price follow the selection.
		rgCardType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_card_month:
					card = monthCard;
					break;

				case R.id.rb_card_season:
					card = seasonCard;
					break;
					
				case R.id.rb_card_year:
					card = yearCard;
					break;
					
				default:
					break;
				}
				validStr = timeOfStartUseStr + " 至 " + getEndDateStr();
				tvPeriodValidity.setText(validStr);
				// The price label is updated only when the chosen card exists.
				if (card != null) {
					double cardPrice = card.getPrice();
					tvCardPrice.setText("¥ " + cardPrice);
				}
			}
		});
	}
	
	/**
	 * 获取当前时间
	 * 
	 * @return 当前日期，格式：X年X月X日
	 */
	private StringBuilder getNowDateStr() {
		Calendar calendar = Calendar.getInstance();
		timeOfStartUse = calendar.getTime();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so the display adds one. For example, MONTH 0 is printed
		// as 1月.
		monthOfYear = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		timeOfStartUseStr = new StringBuilder()
								.append(year).append("年")
								.append(monthOfYear+1).append("月")
								.append(dayOfMonth).append("日");
		return timeOfStartUseStr;
	}
	
	/**
	 * 按卡类型计算结束日期
	 */
	private StringBuilder getEndDateStr() {
		Calendar calendarEnd = Calendar.getInstance();
		calendarEnd.setTime(timeOfStartUse);
		// The card type string is parsed to an int. Type 1 adds one month, 2 adds three and 3 adds
		// twelve, each followed by minus one day. Any other value leaves the end equal to the
		// start. Starting on the 10th, a month card ends on the 9th of the next month. Starting on
		// the 31st before a 30-day month, the month is clamped to the 30th, and minus a day gives
		// the 29th.
		switch (Integer.valueOf(card.getCardType())) {
			case 1: // 月卡
				// 结束时间  使用时间为一个月
				calendarEnd.add(Calendar.MONTH,1);
				calendarEnd.add(Calendar.DAY_OF_MONTH, -1);
				break;
		
			case 2: // 季卡
				// 结束时间  使用时间为三个月
				calendarEnd.add(Calendar.MONTH,3);
				calendarEnd.add(Calendar.DAY_OF_MONTH,-1);
				break;
				
			case 3: // 年卡
				// 结束时间  使用时间为十二个月
				calendarEnd.add(Calendar.MONTH,12);
				calendarEnd.add(Calendar.DAY_OF_MONTH,-1);
				break;
	
			default:
				break;
		}
		// Stores the end as a side effect for ConfirmBuyTask. Every change of card or start date
		// calls this method, which keeps timeOfEndUse in step with validStr.
		timeOfEndUse = calendarEnd.getTime();
		int year = calendarEnd.get(Calendar.YEAR);
		int monthOfYear = calendarEnd.get(Calendar.MONTH);
		int dayOfMonth = calendarEnd.get(Calendar.DAY_OF_MONTH);
		return new StringBuilder()
				.append(year).append("年")
				.append(monthOfYear+1).append("月")
				.append(dayOfMonth).append("日");
	}
	
	/**
	 * 时间选择对话框
	 */
	private void showDatePicker() {
		final View dateTimePickerPopWin = LayoutInflater.from(this).inflate(R.layout.date_picker_pop_win, null);

		// The picker opens at the current start date and reports the chosen year, zero-based month
		// and day.
		MyDatePickerPopWin mMyDatePickerDialog = new MyDatePickerPopWin(BuyDiscountCardActivity.this, dateTimePickerPopWin, timeOfStartUse,
				new MyDatePickerPopWin.OnDateTimeSetListener() {

					@Override
					public void onDateTimeSet(int year, int monthOfYear, int dayOfMonth) {
						// Only year, month and day are replaced, so this keeps the current time of
						// day, just like endCalendar.
						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						
						long num = calendar.getTimeInMillis() - endCalendar.getTimeInMillis();
						// Integer division counts whole days past the limit. Picking the
						// fourteenth day ahead gives about 0 ms, which is accepted. The fifteenth
						// day gives 86,400,000 ms, which is 1 day and is rejected. Any earlier
						// date yields zero or less and passes.
						if (num/(1000*3600*24) > 0) {
							Toast.makeText(BuyDiscountCardActivity.this, "必须在两周之内，请重新选择", Toast.LENGTH_SHORT).show();
						} else {
							// On acceptance, the start date, its text and the day fields are
							// updated together, and the end date and validity are recomputed.
							timeOfStartUse = calendar.getTime();
							timeOfStartUseStr = new StringBuilder()
														.append(year).append("年")
														.append(monthOfYear+1).append("月")
														.append(dayOfMonth).append("日");
							BuyDiscountCardActivity.this.year = year;
							BuyDiscountCardActivity.this.monthOfYear = monthOfYear;
							BuyDiscountCardActivity.this.dayOfMonth = dayOfMonth;
							tvUseStartTime.setText(timeOfStartUseStr);
							validStr = timeOfStartUseStr + " 至 " + getEndDateStr();
							tvPeriodValidity.setText(validStr);
						}
					}
				});
		mMyDatePickerDialog.show(findViewById(R.id.main));
	}
	
	/**
	 * 确认购买 异步任务
	 *
	 */
	private class ConfirmBuyTask extends AsyncTask<String, Void, Response<SpConfirmBuyCardDTO>> {

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread, so the loading dialog is visible before the request starts in
			// the background.
			buyDialog.show();
			super.onPreExecute();
		}
		
		@Override
		protected Response<SpConfirmBuyCardDTO> doInBackground(String... params) {
			Response<SpConfirmBuyCardDTO> response = null;
			try {
				QtConfirmBuyCardDTO qtDTO = new QtConfirmBuyCardDTO();
				qtDTO.setCardId(Long.valueOf(params[0]));
				qtDTO.setCarId(Long.valueOf(params[1]));
				// The dates are read from the activity fields on the background thread, at the
				// moment the request is built.
				qtDTO.setStatrDate(timeOfStartUse);
				qtDTO.setEndDate(timeOfEndUse);
				qtDTO.setTotalMoney(Double.valueOf(params[2]));
				response = AccessServer.confirmBuyCard(qtDTO);
			} catch (AppException e) {
				e.printStackTrace();
				// An AppException becomes a "-1" response carrying the localized message, so
				// onPostExecute always has a response to inspect.
				response = new Response<SpConfirmBuyCardDTO>();
				response.setResponseCode("-1");
				response.setErrorMessage(e.getExceptionMessage(BuyDiscountCardActivity.this));
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(Response<SpConfirmBuyCardDTO> response) {
			buyDialog.dismiss();
			// On "1", a CardOrder is built from the returned order id, the park name, the card's
			// type and price, and validStr. It is handed to CardOrderActivity, and this screen
			// finishes so Back does not return to it. Any other code only toasts the message and
			// leaves the form as it was.
			if ("1".equals(response.getResponseCode())) {  
				long orderId = response.getData().getOrderId();
				CardOrder cardOrder = new CardOrder(orderId, park.getParkName(), card.getCardType(), card.getPrice(), validStr);
				Intent intent = new Intent(BuyDiscountCardActivity.this, CardOrderActivity.class);
				intent.putExtra("cardOrder", cardOrder);            // 显示该用户的交易
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(BuyDiscountCardActivity.this, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(response);
		}
	}
}
