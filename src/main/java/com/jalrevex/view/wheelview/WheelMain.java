/*
 * Drives a popup for picking a time slot up to two days ahead, using three wheels: day (今天, 明天,
 * 后天), hour, and minute in 10-minute steps. showDateTimePicker must run first: it binds the wheels
 * in view, shows the popup and takes now plus 30 minutes as the earliest slot. It fills the wheels
 * from that slot and adds listeners that narrow the hours and minutes to later slots only while
 * today is picked. getTime then reads the wheels, returns a short label and stores a full
 * date-time string that getTimeDate parses into a Date.
 */
package com.jalrevex.view.wheelview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.jalrevex.guguparkcar.R;
import com.jalrevex.util.DensityUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelMain {

	private View view;
	private WheelView wv_hours;
	private WheelView wv_mins;
	private WheelView wv_day;
	private static int START_YEAR = 1990, END_YEAR = 2100;
	private Date curDate;
	private Date tomorrowDate;// 明天Date（自动加半个小时
	private Date afterTomorrowDate;// 后天Date（自动加半个小时
	private Calendar calendar;
	private Context context;
	/**
	 * Set by getTime as year-month-day hour:minute, with month and day unpadded; null until then.
	 */
	private String timeStr;

	private PopupWindow popupWindow;

	public WheelMain() {
	}

	public PopupWindow getPopupWinddow() {
		return popupWindow;
	}

	public void setPopupWinddow(PopupWindow popupWinddow) {
		this.popupWindow = popupWinddow;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public static int getSTART_YEAR() {
		return START_YEAR;
	}

	public static void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public static int getEND_YEAR() {
		return END_YEAR;
	}

	public static void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	/**
	 * view must contain wheels with the day, hour and mins ids, and popupWindow must be set before
	 * showDateTimePicker, which uses both.
	 */
	public WheelMain(Context context, PopupWindow popupWinddow, View view) {
		super();
		this.popupWindow = popupWinddow;
		this.view = view;
		this.context = context;
	}

	/**
	 * 弹出时间选择
	 * 
	 * @param v
	 */
	public void showDateTimePicker(View v) {
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_mins = (WheelView) view.findViewById(R.id.mins);

		int textSize = DensityUtil.dip2px(context, 20);
		wv_day.TEXT_SIZE = textSize;
		wv_hours.TEXT_SIZE = textSize;
		wv_mins.TEXT_SIZE = textSize;

		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		// 当前系统时间，默认延时半个小时
		Date curDate = new Date(new Date().getTime() + 30 * 60 * 1000);
		calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		// Past 23:50 no slot remains that day, so the choices start at 0:00 of the next, and
		// "今天" is that day.
		if (calendar.get(Calendar.HOUR_OF_DAY) == 23 && calendar.get(Calendar.MINUTE) > 50) {
			// e.g. 23:55 gets 5 minutes added and becomes 0:00 of the next day.
			calendar.add(Calendar.MINUTE, 60 - calendar.get(Calendar.MINUTE));
			curDate = calendar.getTime();
		}

		// 后面的日期，以24小时延时计
		tomorrowDate = new Date(curDate.getTime() + 24 * 3600 * 1000L);
		afterTomorrowDate = new Date(curDate.getTime() + 2 * 24 * 3600 * 1000L);

		final int hour = calendar.get(Calendar.HOUR_OF_DAY);
		final int minute = calendar.get(Calendar.MINUTE);

		// 设置"天"的起始值
		setDay(1);
		wv_day.setCurrentItem(0);

		// The roll-over above keeps hour below 23 here, so hour + 1 stays a valid hour; e.g. 14:55
		// gives hours from 15.
		if (minute > 50 && minute < 60) {
			setHour(hour + 1);
		} else {
			setHour(hour);
		}
		wv_hours.setCurrentItem(0);
		wv_hours.setLabel("点");

		setMinute(minute);
		wv_mins.setCurrentItem(0);
		wv_mins.setLabel("分");

		// 选择当天之后，重新获取时间，通知默认选择
		wv_day.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// 若是今天，当前系统时间，默认延时半个小时
				if (newValue == 0) {
					Date curDate = new Date(new Date().getTime() + 30 * 60
							* 1000);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(curDate);
					final int hour = calendar.get(Calendar.HOUR_OF_DAY);
					final int minute = calendar.get(Calendar.MINUTE);
					if (minute > 50 && minute < 60) {
						setHour((hour + 1) % 24);
					} else {
						setHour(hour);
					}
					setMinute(minute);
				} else {
					setHour(0);
					setMinute(0);
				}
			}
		});

		// 监听"时"事件
		wv_hours.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 若是今天,从当前时间开始
				Date curDate = new Date(new Date().getTime() + 30 * 60 * 1000);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(curDate);
				final int hour = calendar.get(Calendar.HOUR_OF_DAY);
				final int minute = calendar.get(Calendar.MINUTE);

				// Minutes are narrowed only when today is picked and the chosen hour is the
				// earliest one; e.g. with an earliest slot of 14:23, hour 14 gives 30, 40 and 50,
				// and hour 15 gives 00 to 50.
				if (wv_day.getCurrentItem() == 0 && hour == Integer.valueOf(wv_hours.getAdapter().getItem(
						newValue))) {
					setMinute(minute);
				} else {
					setMinute(0);
				}
			}
		});
	}

	/**
	 * 设置"日"的起始值
	 * 
	 * @param day
	 */
	private void setDay(int day) {
		String[] strs = new String[] { "今天", "明天", "后天" };
		wv_day.setAdapter(new ArrayWheelAdapter<String>(strs, 4));// 设置"日"的显示数据
		wv_day.setCyclic(false);
		wv_day.invalidate();
	}

	/**
	 * 设置时的起始值
	 * 
	 * @param hour
	 */
	private void setHour(int hour) {
		wv_hours.setAdapter(new NumericWheelAdapter(hour, 23));
		wv_hours.setCyclic(false);
	}

	/**
	 * 设置分的起始值
	 * 
	 * @param minute
	 */
	private void setMinute(int minute) {
		List<String> minutsList = new ArrayList<String>();
		// Keeps 10-minute slots at or after minute, e.g. 23 gives 30, 40, 50 and 0 gives 00 to 50;
		// past 50 keeps all six, as the hours then start at the next one.
		for (int i = 0; i < 60; i = i + 10) {
			if (minute <= 60 && minute > 50) {
				// 0 is written "00" so that getTime's output reads 14:00 rather than 14:0.
				if (i == 0) {
					minutsList.add("00");
				} else {
					minutsList.add(i + "");
				}

			} else {
				if (i >= minute) {
					if (i == 0) {
						minutsList.add("00");
					} else {
						minutsList.add(i + "");
					}
				}
			}
		}

		wv_mins.setAdapter(new ArrayWheelAdapter<Object>(minutsList.toArray()));
		wv_mins.setCyclic(false);
	}

	public String getTime() {

		String curHour = wv_hours.getAdapter().getItem(wv_hours.getCurrentItem());
		String curMinute = wv_mins.getAdapter().getItem(wv_mins.getCurrentItem());

		StringBuffer sb = new StringBuffer();
		StringBuffer sb1 = new StringBuffer();
		int curYear;
		int curMonth;
		int curDay;
		if (wv_day.getCurrentItem() == 0) {
			curYear = calendar.get(Calendar.YEAR);
			curMonth = calendar.get(Calendar.MONTH) + 1;
			curDay = calendar.get(Calendar.DAY_OF_MONTH);
		} else if (wv_day.getCurrentItem() == 1) {
			// Date's getYear counts from 1900 and getMonth is zero-based, hence the +1900 and +1.
			curYear = tomorrowDate.getYear() + 1900;
			curMonth = tomorrowDate.getMonth() + 1;
			curDay = tomorrowDate.getDate();
		} else {
			curYear = afterTomorrowDate.getYear() + 1900;
			curMonth = afterTomorrowDate.getMonth() + 1;
			curDay = afterTomorrowDate.getDate();
		}

		sb.append(curMonth).append("月").append(curDay).append("日" + curHour + ":")
				.append(curMinute);
		sb1.append(curYear).append("-").append(curMonth).append("-").append(curDay).append(" ").append(curHour + ":")
				.append(curMinute);
		this.timeStr = sb1.toString();
		return sb.toString();
	}

	/**
	 * 字符串类型年月日时分转化Date，输出控制台
	 * 
	 * @return
	 */
	public Date getTimeDate() {
		// getTime must have run first to set timeStr; on a ParseException the trace is printed and
		// null is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = null;
		try {
			date = sdf.parse(timeStr);
			System.out.println("车主：" + date.toLocaleString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
}
