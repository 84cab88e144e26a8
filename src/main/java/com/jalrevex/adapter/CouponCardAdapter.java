/*
 * Shows a list of purchased cards, one row per card with park name, validity range and card type
 * label. The list starts empty and grows only through addList, which appends without notifying the
 * view, so the caller triggers the refresh. getView reuses a recycled row when one is given and
 * rebinds all three text views from the card at that position.
 */
package com.jalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gg.park.dto.park.GgCardOrderDTO;
import com.jalrevex.guguparkcar.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponCardAdapter extends BaseAdapter {
	public List<GgCardOrderDTO> cardList = null;
	private LayoutInflater inflater;

	public CouponCardAdapter(Context context) {
		cardList = new ArrayList<GgCardOrderDTO>();
		inflater = LayoutInflater.from(context);
	}

	public void addList(List<GgCardOrderDTO> list) {
		cardList.addAll(list);
	}

	@Override
	public int getCount() {
		return cardList.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.coupon_card_list_item, null);
		}
		TextView tvParkName = (TextView) convertView.findViewById(R.id.tv_park_name);
		TextView tvValid = (TextView) convertView.findViewById(R.id.tv_valid);
		TextView tvCardType = (TextView) convertView.findViewById(R.id.tv_card_type);
		GgCardOrderDTO cardDTO = cardList.get(position);
		Date startDate = cardDTO.getStatrDate();
		Date endDate = cardDTO.getEndDate();
		// The pattern prints year, month and day without zero padding; the start and end dates are
		// joined into one validity line.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
		String startTimeStr = sdf.format(startDate);
		String endTimeStr = sdf.format(endDate);
		String valid = startTimeStr + " 至 " + endTimeStr;
		tvValid.setText("有效期：" + valid);
		String cardTypeCode = cardDTO.getCardType();
		tvParkName.setText(cardDTO.getParkName());
		tvCardType.setText(cardTypeCode == null ? "" : codeToCardType(cardTypeCode));
		return convertView;
	}
	
	/**
	 * Parses the code as an integer: 1, 2 and 3 map to month, quarter and year card labels, and
	 * any other number gives an empty string. A non-numeric code throws NumberFormatException out
	 * of getView.
	 */
	private String codeToCardType(String code){
		String cardType = "";
		switch (Integer.valueOf(code)) {
		case 1:
			cardType = "月卡";
			break;
		case 2:
			cardType = "季卡";
			break;
		case 3:
			cardType = "年卡";
			break;
		default:
			break;
		}
		return cardType;
	}
}
