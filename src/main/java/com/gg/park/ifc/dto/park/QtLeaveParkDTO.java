/*
 * Holds a mobile phone string and an order ID; its accessors are not final, so subclasses may
 * override them.
 */
package com.gg.park.ifc.dto.park;

public class QtLeaveParkDTO {

	/** 
	 * @Fields mp : 移动电话
	 */
	private String mp;
	
	/** 
	 * @Fields orderId : 订单ID
	 */
	private Long orderId;

	public String getMp() {
		return mp;
	}

	public void setMp(String mp) {
		this.mp = mp;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
}
