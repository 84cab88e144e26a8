/*
 * Carries a phone-number login: the number and code to check, agreement consent, push client id
 * and terminal type.
 */
package com.gg.park.ifc.dto.car;

/**
 * 登录 Request DTO
 */
public class QtMobilePhoneValidateDTO {

	private String mobilePhone;//手机号
	private String validateCode;//验证码
	/**
	 * Flags are String codes, not booleans, so compare them with equals against the code text.
	 */
	private String protocolStatus;//是否同意协议(1=同意)
	/**
	 * Push id registered for this device, sent so the server can address pushes to it.
	 */
	private String clientId;//推送id
	/**
	 * String code as well; the field comment lists only one value.
	 */
	private String terminalType;//终端类型(3=安卓)

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getValidateCode() {
		return validateCode;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getProtocolStatus() {
		return protocolStatus;
	}

	public void setProtocolStatus(String protocolStatus) {
		this.protocolStatus = protocolStatus;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

}
