// Stand-in for Baidu location's BDLocationListener: receives LocationClient's positions.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
