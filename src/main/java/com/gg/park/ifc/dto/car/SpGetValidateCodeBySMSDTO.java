/*
 * Response holding only the validation code string produced for an SMS code request.
 */
package com.gg.park.ifc.dto.car;

/**
 * APP 返回数据对象DTO
 */
public class SpGetValidateCodeBySMSDTO {
	
	/**
	 * 验证码
	 */
	private String validateCode;

	public final String getValidateCode() {
		return validateCode;
	}

	public final void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
	
}
