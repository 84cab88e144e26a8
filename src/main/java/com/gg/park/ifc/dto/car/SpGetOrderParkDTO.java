/*
 * Response listing parking lots for an order: the order id, the passenger's start longitude and
 * latitude, a count field and the lot list.
 */
package com.gg.park.ifc.dto.car;

import com.gg.park.dto.park.GgParkDTO;

import java.util.List;

/*
 * 获取订单的停车场  Respon DTO
 */
public class SpGetOrderParkDTO {

	/**
	 * 订单id
	 */
	private Long orderId;
	
	/**
	 * 乘客启程位置经度
	 */
	private Double puLng;

	/**
	 * 乘客启程位置纬度
	 */
	private Double puLat;
	
	/**
	 * 返回前停车场的个数
	 */
	private Integer sendToParkNumber;
	
	/**
	 * 停车场列表
	 */
	private List<GgParkDTO> parkList;

	public final Long getOrderId() {
		return orderId;
	}

	public final void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	/**
	 * Longitude and latitude are separate Doubles, each null until set.
	 */
	public final Double getPuLng() {
		return puLng;
	}

	public final void setPuLng(Double puLng) {
		this.puLng = puLng;
	}

	public final Double getPuLat() {
		return puLat;
	}

	public final void setPuLat(Double puLat) {
		this.puLat = puLat;
	}

	public final List<GgParkDTO> getParkList() {
		return parkList;
	}

	public final void setParkList(List<GgParkDTO> parkList) {
		this.parkList = parkList;
	}

	/**
	 * Set separately from parkList, so nothing here keeps it equal to parkList.size().
	 */
	public final Integer getSendToParkNumber() {
		return sendToParkNumber;
	}

	public final void setSendToParkNumber(Integer sendToParkNumber) {
		this.sendToParkNumber = sendToParkNumber;
	}
	
}
