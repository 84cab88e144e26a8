/*
 * Carries the same two Strings as QtParkUserLoginValidateDTO, a unique code and phone, with final
 * accessors and no validation.
 */
package com.gg.park.ifc.dto.park;

public class QtParkUserLogoutDTO {

	/** 
	 * @Fields at :唯一码
	 */
	private String at;
	
	/** 
	 * @Fields mp :停车场用户移动电话
	 */
	private String mp;

	public final String getMp() {
		return mp;
	}

	public final void setMp(String mp) {
		this.mp = mp;
	}

	public final String getAt() {
		return at;
	}

	public final void setAt(String at) {
		this.at = at;
	}
	
}
