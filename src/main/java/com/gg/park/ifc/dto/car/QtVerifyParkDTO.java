/*
 * Confirms parking for an order, either at a lot or at a rentable space.
 */
package com.gg.park.ifc.dto.car;

/**
 * 停这里 Request DTO
 */
public class QtVerifyParkDTO {

	private Long orderId;//订单id
	private Long parkId;//停车场id
	/**
	 * Boxed Long flag; comparing it with 1L unboxes it and throws when it is null.
	 */
	private Long isSpace;//是否限时优惠停车场(1=是,0=否)
	/**
	 * Only meaningful for a rentable space; it may be null otherwise.
	 */
	private Long spaceId;//出租车位id

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getParkId() {
		return parkId;
	}

	public void setParkId(Long parkId) {
		this.parkId = parkId;
	}

	public Long getIsSpace() {
		return isSpace;
	}

	public void setIsSpace(Long isSpace) {
		this.isSpace = isSpace;
	}

	public Long getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(Long spaceId) {
		this.spaceId = spaceId;
	}

}
