/*
 * Request to change a car owner's details, carrying the owner id, plate number and mobile number.
 * It has the same three fields as SpGetUserInfoDTO, so values copy field by field.
 */
package com.gg.park.ifc.dto.car;

/**
 * APP 查询请求对象DTO
 */
public class QtModifyUserInfoDTO {
	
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
