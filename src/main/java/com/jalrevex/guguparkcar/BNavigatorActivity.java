/*
 * Shows the start and end points of a route handed over in the launching intent's extras, one line
 * each as name followed by latitude and longitude. The screen has no layout file; a single padded
 * TextView built in code is the whole content.
 */
package com.jalrevex.guguparkcar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.navisdk.BaiduNaviManager;

/**
 * 导航界面：显示导航引擎交来的路线（起点和终点），返回键退出
 */
public class BNavigatorActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle route = getIntent().getExtras();
		TextView tvRoute = new TextView(this);
		tvRoute.setPadding(30, 30, 30, 30);
		tvRoute.setTextSize(16);
		// A missing name prints as "null" and a missing coordinate as 0.0, since Bundle.getDouble
		// defaults to 0; a null extras bundle throws here.
		tvRoute.setText(route.getString(BaiduNaviManager.KEY_START_NAME) + "：" + route.getDouble(BaiduNaviManager.KEY_START_LATITUDE)
				+ ", " + route.getDouble(BaiduNaviManager.KEY_START_LONGITUDE) + "\n"
				+ route.getString(BaiduNaviManager.KEY_END_NAME) + "：" + route.getDouble(BaiduNaviManager.KEY_END_LATITUDE)
				+ ", " + route.getDouble(BaiduNaviManager.KEY_END_LONGITUDE));
		setContentView(tvRoute);
	}
}
