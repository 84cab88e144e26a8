/*
 * Holds one nullable order ID behind final accessors; the class performs no validation.
 */
package com.gg.park.ifc.dto.park;

public class QtGetOrderLocationInfoDTO {
	
    /**
     * @Fields orderId : 订单ID
     */
    private Long orderId;

	public final Long getOrderId() {
		return orderId;
	}

	public final void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
