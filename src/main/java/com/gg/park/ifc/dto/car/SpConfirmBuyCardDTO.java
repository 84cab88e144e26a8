/*
 * Returns the id of the newly created discount-card order.
 */
package com.gg.park.ifc.dto.car;

/**
 * 确认购买优惠卡 Respon DTO
 */
public class SpConfirmBuyCardDTO {

	/**
	 * Boxed; unboxing a missing id into a long throws.
	 */
	private Long orderId;//优惠卡订单id

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

}
