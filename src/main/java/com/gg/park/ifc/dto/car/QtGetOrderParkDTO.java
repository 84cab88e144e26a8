/*
 * Asks, using the order id and current position, which parking lot has answered an order. It is
 * sent repeatedly as a heartbeat.
 */
package com.gg.park.ifc.dto.car;

/**
 * 心跳(获取响应订单的停车场) Request DTO
 */
public class QtGetOrderParkDTO {

	private Long orderId;//订单id
	private Double lat;//纬度
	private Double lng;//经度

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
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
