// Stand-in for Baidu map v2's MKAddrInfo: the address of a point and the places around it.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKAddrInfo {
	public String strAddr;
	public ArrayList<MKPoiInfo> poiList = new ArrayList<MKPoiInfo>();
}
