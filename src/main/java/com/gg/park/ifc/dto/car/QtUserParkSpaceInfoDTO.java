/*
 * Names the rented-out space whose details are requested.
 */
package com.gg.park.ifc.dto.car;

/**
 * 出租车位详情 Request DTO
 */
public class QtUserParkSpaceInfoDTO {

	private Long id;//出租车位主键id

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
