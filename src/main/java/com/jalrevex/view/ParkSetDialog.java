/*
 * Settings dialog with three segment bars for parking time length, search distance and tip. Each
 * bar opens on the index last stored in the application's AppContext. Each change writes both that
 * index and its mapped value back there, so the choice outlives the dialog. The sure button only
 * dismisses, because values are stored as soon as a segment changes.
 */
package com.jalrevex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.jalrevex.common.AppContext;
import com.jalrevex.guguparkcar.R;

public class ParkSetDialog extends Dialog {

	private static int default_width = 280;//默认宽度
	private static int default_height = WindowManager.LayoutParams.WRAP_CONTENT;//默认高度

	private Button btnSure;
	private SegmentBar segTimeLength;
	private SegmentBar segDistance;
	private SegmentBar segTip;

	private AppContext app;

	/**
	 * Delegates with the default size. The full constructor sets both window dimensions to wrap
	 * content.
	 */
	public ParkSetDialog(Activity context, int resLayout, int style) {
		this(context, default_width, default_height, resLayout ,
				style);
	}
	
	public ParkSetDialog(Activity context, int width, int height, int resLayout,
						  int style) {
		super(context, style);
		setContentView(resLayout);
		// The Activity's Application must be an AppContext, or this cast throws
		// ClassCastException.
		app = (AppContext)context.getApplication();

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.getWindowManager().getDefaultDisplay();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		// initView needs the content set above for findViewById, and setListeners needs the bars
		// that initView finds, so this order must hold.
		initView(context);
		setListeners();
	}
	
	private void initView(Context context){
		btnSure = (Button)findViewById(R.id.btn_sure);
		segTimeLength = (SegmentBar)findViewById(R.id.segbar_timelength);
		segTimeLength.setValue(context, new String[]{"3小时","5小时","半天","一天"});
		segTimeLength.setTextSize(14.0f);
		// Restores the last chosen segment from AppContext, so reopening the dialog shows the
		// earlier choice.
		segTimeLength.setDefaultBarItem(app.timeLengthLastIndex);
		segDistance = (SegmentBar)findViewById(R.id.segbar_distance);
		segDistance.setValue(context, new String[]{"500米", "800米", "1000米"});
		segDistance.setTextSize(14.0f);
		segDistance.setDefaultBarItem(app.distanceLastIndex);
		segTip = (SegmentBar)findViewById(R.id.segbar_tip);
		segTip.setValue(context, new String[]{"0元", "5元"});
		segTip.setTextSize(14.0f);
		segTip.setDefaultBarItem(app.tipLastIndex);
	}
	
	private void setListeners(){
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dismiss();
			}
		};
		// Dismissing applies nothing here, because the bar listeners have already written each
		// selection to AppContext.
		btnSure.setOnClickListener(listener);
		
		segDistance.setOnSegmentBarChangedListener(new SegmentBar.OnSegmentBarChangedListener() {
			@Override
			public void onBarItemChanged(int segmentItemIndex) {
				// The index is saved before the switch. An index outside 0 to 2 is still
				// remembered, while distance stays unchanged.
				app.distanceLastIndex = segmentItemIndex;
				switch (segmentItemIndex) {
					// For example, index 1 sets 800.0, matching the "800米" label.
					case 0:app.distance = 500.0;break;
					case 1:app.distance = 800.0;break;
					case 2:app.distance = 1000.0;break;
					default:break;
				}
			}
		});
		
		segTip.setOnSegmentBarChangedListener(new SegmentBar.OnSegmentBarChangedListener() {
			@Override
			public void onBarItemChanged(int segmentItemIndex) {
				// The tip index is stored the same way: index 0 sets 0.0 and index 1 sets 5.0,
				// matching the labels.
				app.tipLastIndex = segmentItemIndex;
				switch (segmentItemIndex) {
					case 0:app.tip = 0.0;break;
					case 1:app.tip = 5.0;break;
					default:break;
				}
			}
		});
		
		segTimeLength.setOnSegmentBarChangedListener(new SegmentBar.OnSegmentBarChangedListener() {
			@Override
			public void onBarItemChanged(int segmentItemIndex) {
				app.timeLengthLastIndex = segmentItemIndex;
				switch (segmentItemIndex) {
					// Indices 0 to 3 give 3, 5, 6 and 12, in the order of the labels for 3 hours,
					// 5 hours, half a day and one day.
					case 0:app.timeLength = 3;break;
					case 1:app.timeLength = 5;break;
					case 2:app.timeLength = 6;break;
					case 3:app.timeLength = 12;break;
					default:break;
				}
			}
		});
		
	}

}
