/*
 * Asks for parking lots within a distance in metres of a point.
 */
package com.gg.park.ifc.dto.car;

/**
 * 根据经纬度获取附近停车场 Request DTO
 */
public class QtGetParkListByLocationDTO {

	/**
	 * Coordinates are sent as String here, so the JSON carries them as quoted text, not numbers.
	 */
	private String lat;//纬度
	private String lng;//经度
	private Double distance;//距离(米)

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

}
