/*
 * Searches parking lots by name, with the caller's position sent alongside.
 */
package com.gg.park.ifc.dto.park;

/**
 * 按名称搜索停车场 Request DTO
 */
public class QtGetParkListDTO {

	private String parkName;//停车场名称
	private Double lat;//纬度
	private Double lng;//经度

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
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
