/*
 * Names the parking lot whose discount cards are requested.
 */
package com.gg.park.ifc.dto.car;

/**
 * 获取停车场优惠卡 Request DTO
 */
public class QtBuyCardDTO {

	private Long parkId;//停车场id

	public Long getParkId() {
		return parkId;
	}

	public void setParkId(Long parkId) {
		this.parkId = parkId;
	}

}
