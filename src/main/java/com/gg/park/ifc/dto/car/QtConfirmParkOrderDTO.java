/*
 * Carries a quick-park request: the car owner, the chosen lot and the current position. The reply
 * returns the created order id.
 */
package com.gg.park.ifc.dto.car;

/**
 * 快捷停靠 Request DTO
 */
public class QtConfirmParkOrderDTO {

	private Long carId;//车主id
	private Long parkId;//停车场id
	/**
	 * Double coordinates here, unlike the String coordinates in the publish-order request.
	 */
	private Double lat;//纬度
	private Double lng;//经度

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
	}

	public Long getParkId() {
		return parkId;
	}

	public void setParkId(Long parkId) {
		this.parkId = parkId;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

}
