/*
 * Lets the user choose a parking distance, tip, duration and start time for an appointment, then
 * returns them to the calling activity. Each segment bar's listener maps the selected index onto a
 * numeric field. A popup wheel picker fills parkTime. The confirm button refuses to finish until a
 * time has been picked, and then packs all four values into the result intent.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrevex.common.UIHelper;
import com.jalrevex.util.DensityUtil;
import com.jalrevex.view.SegmentBar;
import com.jalrevex.view.SegmentBar.OnSegmentBarChangedListener;
import com.jalrevex.view.wheelview.WheelMain;

import java.util.Date;

/**
 * 预约停车
 *
 */
public class ParkAppointActivity extends Activity{

	// 返回按钮
	private ImageView ivBack;
	// 停车距离条
	private SegmentBar segDistance;
	// 停车小费条
	private SegmentBar segTip;
	// 停车时长条
	private SegmentBar segTimeLength;
	// 车位预约时间文本框
	private TextView tvParkAppointTime;
	
	// 取消预约按钮
	private Button btnCancelPark;
	// 确认预约按钮
	private Button btnParkSure;
	
	// 停车距离
	private double distance = 500;
	// 停车小费
	private double tip = 0;
	// 停车时长
	private Integer timeLength = 3;
	
	/**
	 * Stays null until the picker's confirm button is pressed, and confirming the appointment is
	 * blocked while it is null.
	 */
	private Date parkTime;
	/**
	 * Text form of the picked time, shown in tvParkAppointTime.
	 */
	private String parkTimeStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
		setContentView(R.layout.park_now_pop_window);
		
		// Views must be looked up before setListeners attaches handlers to them.
		initViews();
		setListeners();
	}
	private void initViews(){
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvParkAppointTime = (TextView) findViewById(R.id.tv_park_time);
		segTimeLength = (SegmentBar) findViewById(R.id.segbar_timelength);
		// Label order must match the index switch in setListeners: index 0 is 3 hours, matching
		// the timeLength default.
		segTimeLength.setValue(this, new String[]{"3小时","5小时","半天","一天"});
		segTimeLength.setTextSize(14);
		// Preselecting item 0 on each bar matches the field defaults of 500, 0 and 3.
		segTimeLength.setDefaultBarItem(0);
		segDistance = (SegmentBar) findViewById(R.id.segbar_distance);
		segDistance.setValue(this, new String[]{"500米","800米","1000米"});
		segDistance.setTextSize(14);
		segDistance.setDefaultBarItem(0);
		segTip = (SegmentBar) findViewById(R.id.segbar_tip);
		segTip.setValue(this, new String[]{"0元","5元"});
		segTip.setTextSize(14);
		segTip.setDefaultBarItem(0);
		btnCancelPark = (Button) findViewById(R.id.btn_cancel_park);
		btnParkSure = (Button) findViewById(R.id.btn_send_park);
	}
	
	private void setListeners(){
		ivBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}});
		segDistance.setOnSegmentBarChangedListener(new OnSegmentBarChangedListener(){

			@Override
			public void onBarItemChanged(int segmentItemIndex) {
				// Indexes follow the labels set in initViews, so index 1 ("800米") gives 800. Any
				// other index leaves the previous value.
				switch(segmentItemIndex){
				case 0: distance = 500; break;
				case 1: distance = 800; break;
				case 2: distance = 1000; break;
				}
			}});
		segTip.setOnSegmentBarChangedListener(new OnSegmentBarChangedListener(){

			@Override
			public void onBarItemChanged(int segmentItemIndex) {
				switch(segmentItemIndex){
				case 0: tip = 0; break;
				case 1: tip = 5; break;
				}
				
			}});
		segTimeLength.setOnSegmentBarChangedListener(new OnSegmentBarChangedListener() {
			
			@Override
			public void onBarItemChanged(int segmentItemIndex) {
				switch(segmentItemIndex){
				// Labels map to hours: "半天" gives 6 and "一天" gives 12.
				case 0: timeLength = 3; break;
				case 1: timeLength = 5; break;
				case 2: timeLength = 6; break;
				case 3: timeLength = 12; break;
				}
			}
		});
		View.OnClickListener timeListener = new OnClickListener(){

			@Override
			public void onClick(View v) {
				showDateTimePicker(v);
				
			}};
		tvParkAppointTime.setOnClickListener(timeListener);
		btnCancelPark.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Cancel reports RESULT_CANCELED with no data, so the caller receives none of the
				// chosen values.
				setResult(RESULT_CANCELED);
				finish();
				
			}});
		btnParkSure.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (parkTime == null){
					UIHelper.ToastMessage(ParkAppointActivity.this, "请选择停车时间");
				}
				else{
					// The intent only carries the result extras back through setResult; finish()
					// then returns to the caller instead of starting Main.
					Intent intent = new Intent(ParkAppointActivity.this, Main.class);
					intent.putExtra("distance", distance);
					intent.putExtra("tip", tip);
					intent.putExtra("timeLength", timeLength);
					// Date is Serializable, so it travels as a serializable extra.
					intent.putExtra("parkTime", parkTime);
					setResult(RESULT_OK, intent);
					finish();
				}
			}});
		
	}
	private void showDateTimePicker(View v){
		// The popup spans the screen width and is 200dp tall, converted to pixels for the current
		// density.
		final PopupWindow timeDialog = new PopupWindow(findViewById(R.id.main), DensityUtil.getScreenW(this), DensityUtil.dip2px(this, 200));
		View view = getLayoutInflater().inflate(R.layout.time_layout,
				null);
		// WheelMain is given both the popup and the inflated view, and it is the one that displays
		// the picker.
		final WheelMain main = new WheelMain(this, timeDialog, view);
		main.showDateTimePicker(v);
		TextView btnCancel = (TextView) view.findViewById(R.id.btn_datetime_cancel);
		TextView btn_sure = (TextView) view.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				timeDialog.dismiss();
				// The string and the Date are both read from the same wheel state, so the label
				// and the stored time agree.
				parkTimeStr = main.getTime();
				parkTime = main.getTimeDate();
				tvParkAppointTime.setText(parkTimeStr);
				// The changed text colour marks that a time has now been chosen.
				tvParkAppointTime.setTextColor(Color.parseColor("#FF8247"));
				
			}});
		btnCancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Dismissing without confirming keeps any previously picked time.
				timeDialog.dismiss();
				
			}});
		
	}
	

}
