/*
 * Shows parking spaces as list rows, each with a space code and an hourly unit price. The list is
 * filled through addList, and each addList call replaces the rows that were there before. ListView
 * reads rows back through getCount and getView.
 */
package com.jalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gg.park.dto.park.GgParkSpaceDTO;
import com.jalrevex.guguparkcar.R;

import java.util.ArrayList;
import java.util.List;

public class ParkToSpaceAdapter extends BaseAdapter {
	
	/**车位列表*/
	public List<GgParkSpaceDTO> parkSpaceList = null; 
	
    private LayoutInflater inflater;//得到一个LayoutInfalter对象用来导入布局  
  
    public ParkToSpaceAdapter(Context context) {
    	parkSpaceList = new ArrayList<GgParkSpaceDTO>();
        this.inflater = LayoutInflater.from(context);  
    }

    /** 
     * 用新的车位列表替换当前列表
     */  
	public void addList(List<GgParkSpaceDTO> spaceList) {
		// The list is cleared before addAll, so each call replaces the rows instead of adding to
		// them.
		this.parkSpaceList.clear();
		this.parkSpaceList.addAll(spaceList);
		this.notifyDataSetChanged();
		
	}
  
    @Override  
    public int getCount() {  
        return parkSpaceList.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
        // This always returns null, so a caller has to read parkSpaceList by position to get the
        // data behind a row.
        return null;  
    }  
  
    @Override  
    public long getItemId(int position) {  
        // The row id is just its position, so ids shift whenever the list is replaced.
        return position;  
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
    	if(null == convertView) {
    		// The row layout is only inflated when there is no recycled view. A reused view still
    		// shows the old row's text until the setText calls below overwrite it.
    		convertView = inflater.inflate(R.layout.park_to_space_list_item, null); 
    	} 
    	TextView tvSpaceCode = (TextView) convertView.findViewById(R.id.tv_stall);//车位号
    	TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);//单价
    	
        // 将车位信息显示在对应的控件上
        GgParkSpaceDTO parkSpace = parkSpaceList.get(position);
        tvSpaceCode.setText(parkSpace.getSpaceCode());
        // The unit price gets a per-hour suffix, e.g. 5.0 shows as "5.0元/每小时".
        tvPrice.setText(parkSpace.getUnitPrice() + "元/每小时");

        return convertView;  
    }  
}
