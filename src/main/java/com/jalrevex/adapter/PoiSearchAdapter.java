/*
 * Shows map point-of-interest search results as rows, each with a name and an address. Each
 * addList call replaces the current results, and a null result set simply empties the list.
 * getView reads the name and address fields straight from each result object.
 */
package com.jalrevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.jalrevex.guguparkcar.R;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {

	/**搜索结果列表*/
	public List<MKPoiInfo> poiList = null; 
	
    private LayoutInflater inflater;//得到一个LayoutInfalter对象用来导入布局  
  
    public PoiSearchAdapter(Context context) {
    	poiList = new ArrayList<MKPoiInfo>();
        this.inflater = LayoutInflater.from(context);  
    }

    /** 
     * 用新的搜索结果替换当前列表
     */  
	public void addList(List<MKPoiInfo> poiList) {
		// The list is emptied even for a null argument, and the view is told either way. Only a
		// non-null list adds rows.
		this.poiList.clear();
		if(poiList!=null){
			this.poiList.addAll(poiList);
		}
		this.notifyDataSetChanged();
		
	}
  
    @Override  
    public int getCount() {  
        return poiList.size();  
    }  
  
    @Override  
    public Object getItem(int position) {  
        // Always returns null, so callers must take results from poiList by position.
        return null;  
    }  
  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  
  
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
    	if(null == convertView) {
    		// The view is only inflated when none is recycled. Name and address are then set again
    		// for every row.
    		convertView = inflater.inflate(R.layout.poi_search_list_item, null); 
    	} 
    	TextView tvParkName = (TextView) convertView.findViewById(R.id.tv_park_name);//名称
    	TextView tvAddr = (TextView) convertView.findViewById(R.id.tv_park_addr);//地址
    	
        // 将搜索结果显示在对应的控件上
    	MKPoiInfo poi = poiList.get(position);
    	// These are public fields on the Baidu search result and are shown exactly as stored.
    	tvParkName.setText(poi.name);
    	tvAddr.setText(poi.address);

        return convertView;  
    }  
}
