/*
 * Request to finish parking, carrying the park, car and order ids and the at string, each through
 * final accessors.
 */
package com.gg.park.ifc.dto.car;

/*
 * 完成停车 Request DTO
 */
public class QtParkFinishDTO {

	private Long parkId;

	private Long carId;

	private Long orderId;

	/**
	 * Kept as a String and passed through unchanged; nothing in this class checks it.
	 */
	private String at;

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

	public final Long getCarId() {
		return carId;
	}

	public final void setCarId(Long carId) {
		this.carId = carId;
	}

	public final Long getOrderId() {
		return orderId;
	}

	public final void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

}
