/*
 * Request holding only the mobile number used when asking for an SMS validation code.
 */
package com.gg.park.ifc.dto.car;

/**
 * APP 查询请求对象DTO
 */
public class QtGetValidateCodeBySMSDTO {
	
	/**
	 * 手机号码
	 */
	private String mobilePhone;
	
	public final String getMobilePhone() {
		return mobilePhone;
	}
	
	public final void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	
}
