/*
 * Names the rented-out space to delete by its key.
 */
package com.gg.park.ifc.dto.car;

/**
 * 删除出租车位 Request DTO
 */
public class QtRemoveUserParkSpaceDTO {

	private Long id;//出租车位主键id

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
