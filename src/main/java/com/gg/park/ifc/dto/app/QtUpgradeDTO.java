/*
 * Request fields for an app upgrade check: the platform code, the app id and the installed
 * version.
 */
package com.gg.park.ifc.dto.app;

import java.io.Serializable;

/**
 * APP 查询请求对象DTO
 */
public class QtUpgradeDTO implements Serializable{
	
	private String platformCode;/** 平台类型，IOS, Android **/	
	private String appId;/** 应用序号**/
	/**
	 * A Double, so versions compare as numbers and 1.10 is the same value as 1.1.
	 */
	private Double versionCode;/** 应用版本**/

	public final String getPlatformCode() {
		return platformCode;
	}

	public final void setPlatformCode(String platformCode) {
		this.platformCode = platformCode;
	}

	public final String getAppId() {
		return appId;
	}

	public final void setAppId(String appId) {
		this.appId = appId;
	}

	public final Double getVersionCode() {
		return versionCode;
	}

	public final void setVersionCode(Double versionCode) {
		this.versionCode = versionCode;
	}

}
