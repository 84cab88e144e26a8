// Stand-in for Baidu map v2's MKGeneralListener: told the outcome of BMapManager.init.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetPermissionState(int error);
}
