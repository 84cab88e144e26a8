/*
 * Request holding only the id of the order to give up, through final accessors.
 */
package com.gg.park.ifc.dto.car;

/*
 * 放弃订单列表 Request DTO
 */
public class QtCarGiveupOrderDTO {

	/**
	 * 订单id
	 */
	private Long orderId;

	public final Long getOrderId() {
		return orderId;
	}

	public final void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

}
