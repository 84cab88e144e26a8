/*
 * Describes one rentable parking space: its owning lot, code, price and coordinates. It is carried
 * in the list and detail responses for spaces a car can use.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

/**
 * 可停靠的出租车位
 */
public class GgParkSpaceDTO extends BaseDTO implements Serializable {

	private Long spaceId;//车位id
	private Long parkId;//停车场id
	private String parkName;//停车场名称
	private String spaceCode;//车位编号
	/**
	 * Boxed Double, so a space sent without a price keeps null here rather than zero.
	 */
	private Double unitPrice;//单价
	/**
	 * Coordinates are Double here, while some request DTOs carry them as String, so convert when
	 * passing one to the other.
	 */
	private Double lat;//纬度
	private Double lng;//经度

	public Long getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(Long spaceId) {
		this.spaceId = spaceId;
	}

	public Long getParkId() {
		return parkId;
	}

	public void setParkId(Long parkId) {
		this.parkId = parkId;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getSpaceCode() {
		return spaceCode;
	}

	public void setSpaceCode(String spaceCode) {
		this.spaceCode = spaceCode;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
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
