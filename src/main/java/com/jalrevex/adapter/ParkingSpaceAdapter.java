/*
 * Lists a user's own parking spaces, showing park name, space code, earnings, rental status and
 * audit status. Data enters through addList, which appends, and getView reads it by position. Two
 * private lookups turn the two-character status codes into display labels.
 */
package com.jalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gg.park.dto.park.GgUserParkSpaceDTO;
import com.jalrevex.guguparkcar.R;

import java.util.ArrayList;
import java.util.List;

public class ParkingSpaceAdapter extends BaseAdapter {
	
	/**用户车位列表*/
	public List<GgUserParkSpaceDTO> spaceList = null; 
	
    private LayoutInflater inflater;//得到一个LayoutInfalter对象用来导入布局  
  
    public ParkingSpaceAdapter(Context context) {
    	spaceList = new ArrayList<GgUserParkSpaceDTO>();
        this.inflater = LayoutInflater.from(context);  
    }

    /** 
     * 用于向车位列表中添加对象
     */  
	public void addList(List<GgUserParkSpaceDTO> spaceList) {
		// This appends and does not clear, so passing the same list twice shows each space twice.
		// Replacing the contents means clearing spaceList first.
		this.spaceList.addAll(spaceList);
		this.notifyDataSetChanged();
		
	}
  
    @Override  
    public int getCount() {  
        return spaceList.size();  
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
    	if(null == convertView) {
    		// The layout is inflated only when there is no view to recycle. Every text field is
    		// set again below, so a reused row keeps nothing from the row it showed before.
    		convertView = inflater.inflate(R.layout.rentout_list_item, null);
    	}
    	TextView tvParkName = (TextView) convertView.findViewById(R.id.tv_parkname);
		TextView tvStall = (TextView) convertView.findViewById(R.id.tv_stall);
		TextView tvEarnings = (TextView) convertView.findViewById(R.id.tv_earnings);
		TextView tvRentoutStatus = (TextView) convertView.findViewById(R.id.tv_rentout_status);
		TextView tvAudit = (TextView) convertView.findViewById(R.id.tv_audit);
		
        // 将车位信息显示在对应的控件上
        GgUserParkSpaceDTO parkingSpace = spaceList.get(position);
        tvParkName.setText(parkingSpace.getParkName());
        tvStall.setText(parkingSpace.getSpaceCode());
        // Earnings are shown with a currency suffix; a value of 12.5 shows as "12.5元".
        tvEarnings.setText(parkingSpace.getEarnings() + "元");
        // Both status columns go through the lookups below. A code they don't know gives null,
        // which is then passed to setText.
        tvRentoutStatus.setText(codeToRentoutStatus(parkingSpace.getSpaceStatus()));
        tvAudit.setText(codeToAuditStatus(parkingSpace.getParkAuditingSpace()));

        return convertView;  
    }
    
    /**
	 * 出租状态码转化为状态名称
	 * 
	 * @param code
	 *            状态编号
	 */
	private String codeToRentoutStatus(String code) {
		String status = null;
		// The code must not be null, since equals is called on it. Only "00", "01" and "02" are
		// mapped, and any other value such as "03" returns null.
		if (code.equals("00")) {
			status = "已停止出租";
		} else if (code.equals("01")) {
			status = "可出租";
		} else if (code.equals("02")) {
			status = "出租中";
		}
		return status;
	}
	
	/**
	 * 审核状态码转化为状态名称
	 * 
	 * @param code
	 *            状态编号
	 */
	private String codeToAuditStatus(String code) {
		String status = null;
		// This uses the same three codes as the rental lookup but gives them audit meanings. For
		// example, "01" here means the audit failed, not that the space can be rented.
		if (code.equals("00")) {
			status = "待审核";
		} else if (code.equals("01")) {
			status = "审核失败";
		} else if (code.equals("02")) {
			status = "已审核";
		}
		return status;
	}
}
