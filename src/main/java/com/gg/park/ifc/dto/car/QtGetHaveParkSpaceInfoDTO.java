/*
 * Request naming a parking lot and one space in it by id; both are Long, so either may be null
 * when not sent.
 */
package com.gg.park.ifc.dto.car;

public class QtGetHaveParkSpaceInfoDTO {

	private Long parkId;/** 停车场id **/

	private Long spaceId;/** 停车位id **/

	public Long getParkId() {
		return parkId;
	}

	public void setParkId(Long parkId) {
		this.parkId = parkId;
	}

	public Long getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(Long spaceId) {
		this.spaceId = spaceId;
	}
	
}
