/*
 * Response with a car owner's id, plate number and mobile number, through final accessors. It has
 * the same fields as QtModifyUserInfoDTO, so one can be filled from the other field by field.
 */
package com.gg.park.ifc.dto.car;

/**
 * APP 返回数据对象DTO
 */
public class SpGetUserInfoDTO {
	
	/**
	 * 车主id
	 */
	private Long carId;
	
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
