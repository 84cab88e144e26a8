/*
 * Holds the upgrade-check reply: the latest version number and name, the download address and the
 * release notes.
 */
package com.gg.park.ifc.dto.app;

/**
 * 检查版本更新 Respon DTO
 */
public class SpUpgradeDTO {

	/**
	 * Boxed Double, so it is null when the reply omits it; compare it as a number, not as text.
	 */
	private Double versionCode;//最新版本号
	private String versionName;//最新版本名称
	private String downloadUrl;//下载地址
	private String remark;//更新说明

	public Double getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(Double versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
