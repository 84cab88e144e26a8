/*
 * Shows past parking orders, one row per order with time, park name, order number, added tip,
 * order type icon and evaluation status. Each row keeps a ViewHolder in its view tag, so
 * findViewById runs only when a row is first inflated. addList appends without notifying the view.
 * Every field is rebound on each call, with texts and the icon cleared for null values, so a
 * recycled row never keeps the previous order's data.
 */
package com.jalrevex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gg.park.dto.park.GgOrderDTO;
import com.jalrevex.guguparkcar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ParkRecrodsAdapter extends BaseAdapter {
	public List<GgOrderDTO> oldOrderList = null;
	private LayoutInflater inflater;

	public ParkRecrodsAdapter(Context context) {
		oldOrderList = new ArrayList<GgOrderDTO>();
		inflater = LayoutInflater.from(context);
	}

	public void addList(List<GgOrderDTO> orderList) {
		oldOrderList.addAll(orderList);
	}

	@Override
	public int getCount() {
		return oldOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.park_records_item, null);
			holder.tvParkTime = (TextView) convertView.findViewById(R.id.tv_park_time);
			holder.tipText = (TextView) convertView.findViewById(R.id.tipTV);
			holder.orderIdText = (TextView) convertView.findViewById(R.id.orderIdTV);
			holder.tvParkName=(TextView)convertView.findViewById(R.id.tv_park_name);
			holder.orderTypeIcon=(ImageView)convertView.findViewById(R.id.text_book_flag);
			holder.tvEvalFlag = (TextView) convertView.findViewById(R.id.tv_eval_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GgOrderDTO order = oldOrderList.get(position);
		long orderId = order.getOrderId();
		String parkName=order.getParkName();
		Date parkTimeDate = order.getParkTime();
		// The last 5 characters of the formatted text are always the "HH:mm" part; they get the
		// first colour, and the month and day before them get the second.
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日 HH:mm");
		if (parkTimeDate != null) {
			String parkTimeStr = sdf.format(parkTimeDate);
			SpannableString sp = new SpannableString(parkTimeStr);
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8247")),parkTimeStr.length() - 5,parkTimeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#8A8A8A")), 0, parkTimeStr.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.tvParkTime.setText(sp);
		} else {
			holder.tvParkTime.setText("");
		}
		holder.tvParkName.setText(parkName);
		holder.orderIdText.setText("订单号"+orderId);
		 Double tip = order.getTip();
		if(tip!=null){
			 String tipp = tip + "";
			 // For ordinary values, Double's string form always holds a dot, so this keeps the
			 // integer part without rounding: 5.0 shows 5, and 5.5 also shows 5.
			 tipp=tipp.substring(0, tipp.indexOf("."));
			holder.tipText.setText("加价"+ tipp+"元");
		 } else {
			holder.tipText.setText("");
		 }
		String orderType=order.getOrderType();
		if(orderType!=null){
			// "2" marks a booked order with its own icon. Any other non-null type gets the other
			// icon, and null clears the background.
			if(orderType.equals("2")){
				holder.orderTypeIcon.setBackgroundResource(R.drawable.park_yuyue);//type 2为预约单
			}else{
				holder.orderTypeIcon.setBackgroundResource(R.drawable.park_ma);
			}
			
		} else {
			holder.orderTypeIcon.setBackgroundResource(0);
		}
		String evalFlag = order.getCarEvalFlag();
		// Any non-null flag, even an empty string, counts as evaluated; only null shows as not
		// evaluated.
		if (evalFlag != null) {
			holder.tvEvalFlag.setText("已评价");
		} else {
			holder.tvEvalFlag.setText("未评价");
		}
		return convertView;
	}

	/**
	 * Caches a row's views; one is created for each newly inflated row and kept as that row's tag.
	 */
	public class ViewHolder {
		public TextView tipText, orderIdText,tvParkName,tvEvalFlag;
		public TextView tvParkTime;
		public ImageView orderTypeIcon;
	}
}
