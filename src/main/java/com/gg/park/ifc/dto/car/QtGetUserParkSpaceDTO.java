/*
 * Names the user whose rented-out spaces are listed.
 */
package com.gg.park.ifc.dto.car;

/**
 * 获取用户出租车位列表 Request DTO
 */
public class QtGetUserParkSpaceDTO {

	private Long userId;//用户id

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

}
