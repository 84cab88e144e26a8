/*
 * Holds a registration's phone, validation code, password and protocol acceptance status as
 * Strings, with no checks on any of them.
 */
package com.gg.park.ifc.dto.park;

public class QtParkUserRegistDTO {

    /**
     * @Fields mobilePhone :移动电话
     */
    private String mobilePhone;

    /**
     * @Fields validateCode : 验证码
     */
    private String validateCode;

    /**
     * @Fields password :密码
     */
    private String password;

    /**
     * @Fields protocolStatus :协议接受状态
     */
    private String protocolStatus;

    /**
     * The protocolStatus accessors are not final, unlike the other three pairs; its allowed values
     * are not defined here.
     */
    public String getProtocolStatus() {
		return protocolStatus;
	}

	public void setProtocolStatus(String protocolStatus) {
		this.protocolStatus = protocolStatus;
	}

	public final String getMobilePhone() {
        return mobilePhone;
    }

    public final void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * The validation code is a String, so leading zeros such as "0123" are kept.
     */
    public final String getValidateCode() {
        return validateCode;
    }

    public final void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
