/*
 * Response after publishing an order, giving the order id and a list of parking lots; only the
 * order id accessors are final.
 */
package com.gg.park.ifc.dto.car;

import com.gg.park.dto.park.GgParkDTO;

import java.util.List;

/*
 * 发布订单 Respon DTO
 */
public class SpPublishOrderDTO {
	
	/**
	 * 订单id
	 */
	private Long orderId;
	
	private List<GgParkDTO> parkList;

	public final Long getOrderId() {
		return orderId;
	}

	public final void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public List<GgParkDTO> getParkList() {
		return parkList;
	}

	public void setParkList(List<GgParkDTO> parkList) {
		this.parkList = parkList;
	}
}
