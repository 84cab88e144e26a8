/*
 * Names the user whose profile is requested.
 */
package com.gg.park.ifc.dto.car;

/**
 * 获取用户信息 Request DTO
 */
public class QtGetUserInfoDTO {

	private Long userId;//用户id

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
