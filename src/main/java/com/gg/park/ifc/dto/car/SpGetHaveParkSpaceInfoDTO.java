/*
 * Returns a single rentable space's details.
 */
package com.gg.park.ifc.dto.car;

import com.gg.park.dto.park.GgParkSpaceDTO;

/**
 * 可停靠出租车位详情 Respon DTO
 */
public class SpGetHaveParkSpaceInfoDTO {

	private GgParkSpaceDTO parkSpace;//出租车位

	public GgParkSpaceDTO getParkSpace() {
		return parkSpace;
	}

	public void setParkSpace(GgParkSpaceDTO parkSpace) {
		this.parkSpace = parkSpace;
	}

}
