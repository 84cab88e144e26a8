/*
 * Returns the rentable spaces a car can use, wrapped in one list field.
 */
package com.gg.park.ifc.dto.car;

import com.gg.park.dto.park.GgParkSpaceDTO;

import java.util.List;

/**
 * 获取可停靠出租车位列表 Respon DTO
 */
public class SpGetHaveParkSpaceDTO {

	/**
	 * Null when absent from the reply.
	 */
	private List<GgParkSpaceDTO> parkSpaceList;//出租车位

	public List<GgParkSpaceDTO> getParkSpaceList() {
		return parkSpaceList;
	}

	public void setParkSpaceList(List<GgParkSpaceDTO> parkSpaceList) {
		this.parkSpaceList = parkSpaceList;
	}

}
