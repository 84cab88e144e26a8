/*
 * Carries a new parking order from a car owner: position, search radius, tip, time, order type,
 * optional voice note and duration. All fields are boxed or String, so any left unset go as null.
 */
package com.gg.park.ifc.dto.car;

import java.util.Date;

/**
 * 发布订单 Request DTO
 */
public class QtPublishOrderDTO {

	private String mobilePhone;//手机号
	private Long carId;//车主id
	/**
	 * Coordinates are String here, unlike the Double coordinates in other requests.
	 */
	private String lng;//经度
	private String lat;//纬度
	private Double distance;//距离(米)
	private Double tip;//小费
	/**
	 * Serialized with GsonUtil's date pattern, so it travels at second precision and milliseconds
	 * are dropped.
	 */
	private Date parkTime;//停车时间
	/**
	 * String code; the field comment lists one type for parking now and one for a booking.
	 */
	private String orderType;//订单类型(1=立即停车,2=预约)
	/**
	 * The whole recording goes inline as Base64 text, so it can make the request body large.
	 */
	private String voiceData;//语音(Base64)
	/**
	 * Whole hours only, since the field is an Integer.
	 */
	private Integer timeLength;//停车时长(小时)

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public Double getDistance() {
		return distance;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public Double getTip() {
		return tip;
	}

	public void setTip(Double tip) {
		this.tip = tip;
	}

	public Date getParkTime() {
		return parkTime;
	}

	public void setParkTime(Date parkTime) {
		this.parkTime = parkTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getVoiceData() {
		return voiceData;
	}

	public void setVoiceData(String voiceData) {
		this.voiceData = voiceData;
	}

	public Integer getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(Integer timeLength) {
		this.timeLength = timeLength;
	}

}
