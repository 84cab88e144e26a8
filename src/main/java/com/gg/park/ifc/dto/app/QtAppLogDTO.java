/*
 * Carries one app log entry: a type code and its display name, the content, the time and person
 * logging it, and the source device and app, all through final getters and setters.
 */
package com.gg.park.ifc.dto.app;

import java.util.Date;

/**
 * 记录app 日志
 */
public class QtAppLogDTO {

	/**
	 * 日志类型
	 */
	private String logType;

	/**
	 * 日志类型名称
	 */
	private String logTypeName;
	
	/**
	 * 日志内容
	 */
	private String logContent;
	
	/**
	 * Stored by reference, so a caller that changes its Date after setLogTime changes the logged
	 * time.
	 */
	private Date logTime;
	
	private String logPerson;
	
	private String deviceId;
	
	/**
	 * An Integer here, whereas QtUpgradeDTO holds appId as a String, so values must be converted
	 * when moving between the two.
	 */
	private Integer appId;
	
	private String appName;
	
	public final String getLogType() {
		return logType;
	}

	public final void setLogType(String logType) {
		this.logType = logType;
	}

	public final String getLogTypeName() {
		return logTypeName;
	}

	public final void setLogTypeName(String logTypeName) {
		this.logTypeName = logTypeName;
	}

	public final String getLogContent() {
		return logContent;
	}

	public final void setLogContent(String logContent) {
		this.logContent = logContent;
	}

	public final Date getLogTime() {
		return logTime;
	}

	public final void setLogTime(Date logTime) {
		this.logTime = logTime;
	}

	public final String getLogPerson() {
		return logPerson;
	}

	public final void setLogPerson(String logPerson) {
		this.logPerson = logPerson;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final Integer getAppId() {
		return appId;
	}

	public final void setAppId(Integer appId) {
		this.appId = appId;
	}

	public final String getAppName() {
		return appName;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}
	
}
