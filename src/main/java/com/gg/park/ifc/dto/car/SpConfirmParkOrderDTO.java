/*
 * Returns the id of the order created by quick parking.
 */
package com.gg.park.ifc.dto.car;

/**
 * 快捷停靠 Respon DTO
 */
public class SpConfirmParkOrderDTO {

	private Long orderId;//订单id

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

}
