/*
 * Response after a mobile number check, carrying the car owner id, the at string, the plate number
 * and the mobile number.
 */
package com.gg.park.ifc.dto.car;

/**
 * APP 返回数据对象DTO
 */
public class SpMobilePhoneValidateDTO {
	
	/**
	 * 车主id
	 */
	private Long carId;
	
	private String at;/** token**/

	/**
	 * 车牌号
	 */
	private String plateNo;
	
	/**
	 * 手机号
	 */
	private String mobilePhone;

	public final Long getCarId() {
		return carId;
	}

	public final void setCarId(Long carId) {
		this.carId = carId;
	}

	public final String getAt() {
		return at;
	}

	public final void setAt(String at) {
		this.at = at;
	}

	/**
	 * Unlike the carId and at accessors, these plateNo and mobilePhone accessors are not final, so
	 * a subclass may override them.
	 */
	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

}
