/*
 * Holds one car's data as mutable fields with plain accessors: plate number, phone, device token
 * and platform, and a protocol status string. No accessor checks or transforms its value.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

public class GgCarDTO extends BaseDTO implements Serializable {
	private Long carId;
	private String plateNo;
	private String mobilePhone;
	/**
	 * Stored exactly as given; nothing here pairs it with devicePlatform or checks that the two
	 * agree.
	 */
	private String deviceToken;
	private String devicePlatform;
	private String protocolStatus;

	/**
	 * Unlike every other accessor in this class, the protocolStatus pair is not final, so a
	 * subclass may override only these two.
	 */
	public String getProtocolStatus() {
		return protocolStatus;
	}

	public void setProtocolStatus(String protocolStatus) {
		this.protocolStatus = protocolStatus;
	}

	public final String getDevicePlatform() {
		return devicePlatform;
	}

	public final void setDevicePlatform(String devicePlatform) {
		this.devicePlatform = devicePlatform;
	}

	public final String getDeviceToken() {
		return deviceToken;
	}

	public final void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public final Long getCarId() {
		return carId;
	}
	public final void setCarId(Long carId) {
		this.carId = carId;
	}
	public final String getPlateNo() {
		return plateNo;
	}
	public final void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}
	public final String getMobilePhone() {
		return mobilePhone;
	}
	public final void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	

	
}
