/*
 * Holds a park ID, a park user's phone and an order ID as nullable fields with no validation.
 */
package com.gg.park.ifc.dto.park;

public class QtParkGiveupOrderDTO {

    /**
     * @Fields parkId : 停车场ID
     */
    private Long parkId;

    /**
     * @Fields mp : 停车场用户移动电话
     */
    private String mp;

    /** 
     * @Fields orderId : 订单ID
     */
    private Long orderId;

	/**
	 * These mp accessors are not final, unlike the order and park ID accessors below.
	 */
	public String getMp() {
		return mp;
	}

	public void setMp(String mp) {
		this.mp = mp;
	}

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
}
