/*
 * Shows a bottom popup of year, month and day wheels and reports the chosen date through
 * OnDateTimeSetListener. The constructor sets each wheel's adapter and start position from today's
 * calendar and the given initial date. It then adds listeners so that moving the year or month
 * wheel rebuilds the day adapter for that month's length and leap year. Confirming adds today's
 * offsets back to the wheel indexes, passes the result to the callback and dismisses; cancelling
 * only dismisses.
 */
package com.jalrevex.view.wheelview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrevex.guguparkcar.R;
import com.jalrevex.util.DensityUtil;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义PopupWindow
 */
public class MyDatePickerPopWin extends PopupWindow implements View.OnClickListener {

	Activity context;
	private static int START_YEAR = 2000, END_YEAR = 2020;

	private final OnDateTimeSetListener mCallBack;
	final WheelView wv_year;
	final WheelView wv_month;
	final WheelView wv_day;
	/**
	 * Months of 31 days are held as text so they can be matched against the month wheel's item
	 * strings; months_little holds the 30-day ones, and February falls to the leap-year branch.
	 */
	String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
	String[] months_little = { "4", "6", "9", "11" };

	final List<String> list_big;
	final List<String> list_little;
	private final Calendar mCalendar;
	/**
	 * Today's date, read once in the constructor, with month zero-based as in Calendar; these are
	 * the offsets that turn wheel indexes into values.
	 */
	private int year, month, day;
	private int curr_year, curr_month, curr_day;

	/**
	 * Limits picking to today through the end of the current year: each wheel's index is its value
	 * minus its first one (today's year or month; today's day in the current month, else 1), so
	 * initDate must fall in that range to give non-negative indexes.
	 */
	public MyDatePickerPopWin(Activity context, final View contenView,
			Date initDate, OnDateTimeSetListener _callBack) {
		super(context);
		this.setContentView(contenView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(null);// 去除PopupWindow的背景色
		this.setFocusable(true);// 设置PopupWindow可获得焦点
		this.setAnimationStyle(R.style.PopupAnimation);
		mCalendar = Calendar.getInstance();

		year = mCalendar.get(Calendar.YEAR);
		month = mCalendar.get(Calendar.MONTH);
		day = mCalendar.get(Calendar.DAY_OF_MONTH);

		Calendar initCalendar = Calendar.getInstance();
		initCalendar.setTime(initDate);
		int initYear = initCalendar.get(Calendar.YEAR);
		int initMonth = initCalendar.get(Calendar.MONTH);
		int initDay = initCalendar.get(Calendar.DAY_OF_MONTH);

		this.mCallBack = _callBack;
		list_big = Arrays.asList(months_big);
		list_little = Arrays.asList(months_little);
		TextView tvSure = (TextView) contenView.findViewById(R.id.tv_sure);// 确定
		TextView tvCancel = (TextView) contenView.findViewById(R.id.tv_cancel);// 取消
		tvSure.setOnClickListener(this);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 年
		int textSize = DensityUtil.dip2px(context, 20);
		wv_year = (WheelView) contenView.findViewById(R.id.year);
		// The year adapter spans only today's year, so its sole index is 0 and initYear must be
		// that year.
		wv_year.setAdapter(new NumericWheelAdapter(year, year));// 设置"年"的显示数据
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(initYear - year);// 初始化时显示的数据

		// 月
		wv_month = (WheelView) contenView.findViewById(R.id.month);
		// Months are shown 1-based from the current one to 12, so index i stands for month + 1 +
		// i; e.g. with month 4 (May), index 0 is "5" and an initMonth of 6 gives index 2, July.
		wv_month.setAdapter(new NumericWheelAdapter(1 + month, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(initMonth - month);

		// 日
		wv_day = (WheelView) contenView.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		// As in the month listener, only the current month starts the day list at today.
		int firstDay = initMonth == month ? day : 1;
		// The initial month's item text picks the month's length, compared as a string against the
		// two lists.
		String curMonth = wv_month.getAdapter().getItem(initMonth - month);
		if (list_big.contains(curMonth)) {
			wv_day.setAdapter(new NumericWheelAdapter(firstDay, 31));
		} else if (list_little.contains(curMonth)) {
			wv_day.setAdapter(new NumericWheelAdapter(firstDay, 30));
		} else {
			// Leap-year rule: divisible by 4 but not by 100, or divisible by 400; e.g. 2000 is a
			// leap year and 1900 is not.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The index is the day minus the list's first value; e.g. a list starting at 15 with
		// initDay 20 gives index 5.
		wv_day.setCurrentItem(initDay - Integer.valueOf(wv_day.getAdapter().getItem(0)));
		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + year;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem()
						+ month + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + month + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// e.g. with month 4 (May), index 2 gives month_num 7, a 31-day month.
				int month_num = newValue + month + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					// e.g. on the 15th, returning to the current month gives days 15 to 31 or 15
					// to 30.
					if (month_num == month+1) {
						wv_day.setAdapter(new NumericWheelAdapter(day, 31));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					}
				} else if (list_little.contains(String.valueOf(month_num))) {
					if (month_num == month+1) {
						wv_day.setAdapter(new NumericWheelAdapter(day, 30));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					}
				} else {
					// February's length uses the year wheel's current value for the leap-year
					// test.
					if (((wv_year.getCurrentItem() + year) % 4 == 0 && (wv_year
							.getCurrentItem() + year) % 100 != 0)
							|| (wv_year.getCurrentItem() + year) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
			}
		};
		// Both listeners are added after the initial setCurrentItem calls, so those first
		// positions cannot notify them.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// 根据屏幕密度来指定选择器字体的大小
		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;
	}


	@Override
	public void onClick(View v) {
		curr_year = wv_year.getCurrentItem() + year;
		// The month sent is zero-based (index + month), as in Calendar.MONTH, while year and day
		// are real values; e.g. July arrives as 6.
		curr_month = wv_month.getCurrentItem() + month;
		// The day is read from the item text because the list may start mid-month, so the index
		// alone is not the day.
		curr_day = Integer.valueOf(wv_day.getAdapter().getItem(wv_day.getCurrentItem()));

		if (mCallBack != null) {
			mCallBack.onDateTimeSet(curr_year, curr_month, curr_day);
		}
		dismiss();
	}

	public void show(View view) {
		this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 回调接口
	 */
	public interface OnDateTimeSetListener {
		void onDateTimeSet(int year, int monthOfYear, int dayOfMonth);
	}

	
	/**
	 * 字体大小
	 * 
	 * @return
	 */
	public static int adjustFontSize(WindowManager winManager) {
		int screenWidth = winManager.getDefaultDisplay().getWidth();
		winManager.getDefaultDisplay().getHeight();
		// Bounds are tested in rising order, so the first one at or above the width wins; e.g. 300
		// px gives 14 and 720 px gives 30.
		if(screenWidth<=240){//240*320
			return 10;
		}
		if(screenWidth<=320){ // 320*480 mdpi
			return 14;
		}
		if(screenWidth<=480){//480*800 hdpi
			return 24;
		}
		if(screenWidth<=540){//540*960 qhd
			return 26;
		}
		return 30;
	}

}
