/*
 * Full-width popup around a caller's content view that also carries a park id and a destination
 * GeoPoint for the caller. Releasing a touch above the layout_pop area inside the content closes
 * the popup.
 */
package com.jalrevex.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.jalrevex.guguparkcar.R;

public class ParkHereWindow extends PopupWindow {
	public long parkId;

	public GeoPoint endP;

	public ParkHereWindow(Activity context, final View contentView) {
        super(context);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);

        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);	// 设置背景
        
        // 点击弹出内容上方的区域时关闭窗口
        contentView.setOnTouchListener(new View.OnTouchListener() { 
            @Override
            public boolean onTouch(View v, MotionEvent event) { 
            	// getTop is layout_pop's offset within its parent, and it is compared with y in
            	// contentView's coordinates. With a top of 300, releasing at y 120 dismisses.
            	int height = contentView.findViewById(R.id.layout_pop).getTop();
            	int y = (int) event.getY();
            	if(event.getAction() == MotionEvent.ACTION_UP){ 
                	if(y < height){
                		ParkHereWindow.this.dismiss();
                	}
				}              
                // Returning true claims the gesture from the down event onward, and that is what
                // lets ACTION_UP arrive here.
                return true; 
            } 
        });
	}
	
	public long getParkId() {
		return parkId;
	}
	public void setParkId(long parkId) {
		this.parkId = parkId;
	}
	
	public void setParkPt(double lati, double longti){
		// GeoPoint takes integer microdegrees: latitude 31.2304 becomes 31230400. Any fraction
		// beyond six decimals is cut off.
		endP = new GeoPoint((int)(lati*1E6), (int)(longti*1E6));
	}
	public GeoPoint getParkPt(){
		return endP;
	}
}
