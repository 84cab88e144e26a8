/*
 * Asks for rentable spaces within a distance in metres of a point.
 */
package com.gg.park.ifc.dto.park;

/**
 * 获取车位列表 Request DTO
 */
public class QtGetParkSpaceListDTO {

	private Double lat;//纬度
	private Double lng;//经度
	/**
	 * Boxed; null means the caller set no radius.
	 */
	private Double distance;//距离(米)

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

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

}
