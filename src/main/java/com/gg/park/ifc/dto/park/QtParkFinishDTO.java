/*
 * Holds the unique code, park ID, park user's phone, car ID and order ID as nullable fields, with
 * no validation or cross-checks between them.
 */
package com.gg.park.ifc.dto.park;

public class QtParkFinishDTO {

    /** 
     * @Fields at : 唯一码
     */
    private String at;

    /** 
     * @Fields parkId : 停车场ID
     */
    private Long parkId;

    /** 
     * @Fields mp : 停车场用户移动电话
     */
    private String mp;

    /** 
     * @Fields carId : 车辆ID
     */
    private Long carId;

    /** 
     * @Fields orderId : 订单ID
     */
    private Long orderId;

    /**
     * Only the mp accessors are not final; the rest cannot be overridden by a subclass.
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

	public final String getAt() {
		return at;
	}

	public final void setAt(String at) {
		this.at = at;
	}

	public final Long getParkId() {
		return parkId;
	}

	public final void setParkId(Long parkId) {
		this.parkId = parkId;
	}

	/**
	 * carId is a Long, so null means no car was set.
	 */
	public final Long getCarId() {
		return carId;
	}

	public final void setCarId(Long carId) {
		this.carId = carId;
	}
}
