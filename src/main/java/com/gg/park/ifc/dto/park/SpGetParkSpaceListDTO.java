/*
 * Returns the rentable spaces found near a point.
 */
package com.gg.park.ifc.dto.park;

import com.gg.park.dto.park.GgParkSpaceDTO;

import java.util.List;

/**
 * 获取车位列表 Respon DTO
 */
public class SpGetParkSpaceListDTO {

	/**
	 * Null when the reply has no list.
	 */
	private List<GgParkSpaceDTO> parkSpaceList;//出租车位

	public List<GgParkSpaceDTO> getParkSpaceList() {
		return parkSpaceList;
	}

	public void setParkSpaceList(List<GgParkSpaceDTO> parkSpaceList) {
		this.parkSpaceList = parkSpaceList;
	}

}
