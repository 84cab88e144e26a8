/*
 * Holds an order ID, a park ID and a park user's mobile phone as nullable fields with no
 * validation.
 */
package com.gg.park.ifc.dto.park;

public class QtHeartBeatResponseDTO {

    /**
     * @Fields orderId : 订单ID
     */
    private Long orderId;

    /**
     * @Fields parkId : 停车场ID
     */
    private Long parkId;

    /**
     * @Fields mp : 停车场用户移动电话
     */
    private String mp;

    public final Long getOrderId() {
        return orderId;
    }

    public final void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public final Long getParkId() {
        return parkId;
    }

    public final void setParkId(Long parkId) {
        this.parkId = parkId;
    }

	/**
	 * Unlike the ID accessors, the mp getter and setter are not final, so a subclass may override
	 * them.
	 */
	public String getMp() {
		return mp;
	}

	public void setMp(String mp) {
		this.mp = mp;
	}
}
