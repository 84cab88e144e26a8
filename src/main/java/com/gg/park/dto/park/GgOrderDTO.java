/*
 * Gathers everything about one parking order in a single mutable bean: the car and its plate, the
 * chosen park, positions, status strings, tip and distance, evaluation flags and stars for both
 * sides, payment and payment-notification data, and parking-space and park-user fields. Values are
 * only stored and returned. Nothing here derives one field from another or checks that related
 * fields agree. Dates are held as the caller's own Date objects, and toString joins most fields
 * into one line for logging.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;
import java.util.Date;

public class GgOrderDTO extends BaseDTO implements Serializable {
	
	private Long orderId;
	private Long carId;
	/**
	 * The position is boxed Doubles with no range check; null means no position has been set.
	 */
	private Double lng;		//  经度
	private Double lat;		//  纬度
	/**
	 * Stored by reference: getters return this same Date object, so a caller that mutates it
	 * changes the order too. The same holds for every Date field here.
	 */
	private Date  parkTime;
	private Long parkId;
	private String plateNo;
	private String parkName;
	private String carPhone;
	/**
	 * status and orderStatus are separate strings; setting one leaves the other and orderStatusMsg
	 * unchanged.
	 */
	private String status;
	private Date   verifyTime;
	private String orderStatus;
	private String orderStatusMsg;	
	/**
	 * Boxed Double; unboxing it while still null throws NullPointerException, so callers check for
	 * null before doing arithmetic on it.
	 */
	private Double	tip;
	private Double distance;
	private Long   voiceId;
	private String orderType;
	private Integer timeLength;
	private String parkPhone;
	private Date lastTime;
	/**
	 * lastLng and lastLat form, with lastTime, a second position-and-time group apart from lng,
	 * lat and parkTime. No code here keeps the two groups in step.
	 */
	private Double lastLng ;
	private Double lastLat;
	private String carEvalFlag;
	/**
	 * Stored as Double, unlike the Integer star fields of the evaluation DTOs, so a fractional
	 * value such as 4.5 is kept as is.
	 */
	private Double carEvalStar;
	private String parkEvalFlag;
	private Double parkEvalStar;
	
	private String payFlag;	//  车主是否支付失约金 
	/**
	 * Null until an amount is set; nothing here ties it to payFlag or payTime.
	 */
	private Double payAmount;
	private Date payTime;
	private String payNotifyFlag;
	private Date payNotifyTime;
    private Date orderTime;
    
    
    private String parkSpaceCode; //车位楼层和编码
    /**
     * parkSpaceId and parkSpaceCode are set independently; nothing here resolves one from the
     * other.
     */
    private Long parkSpaceId;
    private String orderParkStatus;
    /**
     * Kept as spelled. Its accessors are getParkUserPhome and setParkUserPhome, so any mapping by
     * JavaBean property name must use the name parkUserPhome.
     */
    private String parkUserPhome;
    private String orderParkUserStatus;
	
	/**
	 * Leaves every field null. Declaring the one-argument constructor below removes Java's
	 * implicit default, so this one must be written out for new GgOrderDTO() to compile.
	 */
	public GgOrderDTO(){
		
	}
	
	/**
	 * Sets only orderId. For example, new GgOrderDTO(42L) returns 42 from getOrderId(), and every
	 * other getter returns null.
	 */
	public GgOrderDTO(Long orderId){
		this.orderId = orderId;
	}
	
	/**
	 * The accessor pairs for the five parking-space and park-user fields are not final, unlike the
	 * rest of the class, so only they can be overridden in a subclass.
	 */
	public String getOrderParkUserStatus() {
		return orderParkUserStatus;
	}

	public void setOrderParkUserStatus(String orderParkUserStatus) {
		this.orderParkUserStatus = orderParkUserStatus;
	}

	public String getParkUserPhome() {
		return parkUserPhome;
	}

	public void setParkUserPhome(String parkUserPhome) {
		this.parkUserPhome = parkUserPhome;
	}

	public String getOrderParkStatus() {
		return orderParkStatus;
	}

	public void setOrderParkStatus(String orderParkStatus) {
		this.orderParkStatus = orderParkStatus;
	}

	public Long getParkSpaceId() {
		return parkSpaceId;
	}

	public void setParkSpaceId(Long parkSpaceId) {
		this.parkSpaceId = parkSpaceId;
	}

	public String getParkSpaceCode() {
		return parkSpaceCode;
	}

	public void setParkSpaceCode(String parkSpaceCode) {
		this.parkSpaceCode = parkSpaceCode;
	}

	public final String getCarEvalFlag() {
		return carEvalFlag;
	}
	public final void setCarEvalFlag(String carEvalFlag) {
		this.carEvalFlag = carEvalFlag;
	}
	public final Double getCarEvalStar() {
		return carEvalStar;
	}
	public final void setCarEvalStar(Double carEvalStar) {
		this.carEvalStar = carEvalStar;
	}
	public final String getParkEvalFlag() {
		return parkEvalFlag;
	}
	public final void setParkEvalFlag(String parkEvalFlag) {
		this.parkEvalFlag = parkEvalFlag;
	}
	public final Double getParkEvalStar() {
		return parkEvalStar;
	}
	public final void setParkEvalStar(Double parkEvalStar) {
		this.parkEvalStar = parkEvalStar;
	}
	public final String getPayNotifyFlag() {
		return payNotifyFlag;
	}
	public final void setPayNotifyFlag(String payNotifyFlag) {
		this.payNotifyFlag = payNotifyFlag;
	}
	public final Date getPayNotifyTime() {
		return payNotifyTime;
	}
	public final void setPayNotifyTime(Date payNotifyTime) {
		this.payNotifyTime = payNotifyTime;
	}
	public final Double getLastLng() {
		return lastLng;
	}
	public final void setLastLng(Double lastLng) {
		this.lastLng = lastLng;
	}
	public final Double getLastLat() {
		return lastLat;
	}
	public final void setLastLat(Double lastLat) {
		this.lastLat = lastLat;
	}
	public final Date getLastTime() {
		return lastTime;
	}
	public final void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}
	public final String getOrderType() {
		return orderType;
	}
	public final void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public final Integer getTimeLength() {
		return timeLength;
	}
	public final void setTimeLength(Integer timeLength) {
		this.timeLength = timeLength;
	}
	public final String getParkName() {
		return parkName;
	}
	public final void setParkName(String parkName) {
		this.parkName = parkName;
	}
	public final Long getOrderId() {
		return orderId;
	}
	public final void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public final Long getCarId() {
		return carId;
	}
	public final void setCarId(Long carId) {
		this.carId = carId;
	}
	public final Double getLng() {
		return lng;
	}
	public final void setLng(Double lng) {
		this.lng = lng;
	}
	public final Double getLat() {
		return lat;
	}
	public final void setLat(Double lat) {
		this.lat = lat;
	}
	public final Date getParkTime() {
		return parkTime;
	}
	public final void setParkTime(Date parkTime) {
		this.parkTime = parkTime;
	}
	public final Long getParkId() {
		return parkId;
	}
	public final void setParkId(Long parkId) {
		this.parkId = parkId;
	}
	public final String getPlateNo() {
		return plateNo;
	}
	public final void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}
	public final String getCarPhone() {
		return carPhone;
	}
	public final void setCarPhone(String carPhone) {
		this.carPhone = carPhone;
	}
	public final String getStatus() {
		return status;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
	public final Date getVerifyTime() {
		return verifyTime;
	}
	public final void setVerifyTime(Date verifyTime) {
		this.verifyTime = verifyTime;
	}
	public final String getOrderStatus() {
		return orderStatus;
	}
	public final void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public final String getOrderStatusMsg() {
		return orderStatusMsg;
	}
	public final void setOrderStatusMsg(String orderStatusMsg) {
		this.orderStatusMsg = orderStatusMsg;
	}
	public final Double getTip() {
		return tip;
	}
	public final void setTip(Double tip) {
		this.tip = tip;
	}
	public final Double getDistance() {
		return distance;
	}
	public final void setDistance(Double distance) {
		this.distance = distance;
	}
	public final Long getVoiceId() {
		return voiceId;
	}
	public final void setVoiceId(Long voiceId) {
		this.voiceId = voiceId;
	}
	public final Date getOrderTime() {
		return orderTime;
	}
	public final void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}
	public final String getParkPhone() {
		return parkPhone;
	}
	public final void setParkPhone(String parkPhone) {
		this.parkPhone = parkPhone;
	}
	public final String getPayFlag() {
		return payFlag;
	}
	public final void setPayFlag(String payFlag) {
		this.payFlag = payFlag;
	}
	public final Double getPayAmount() {
		return payAmount;
	}
	public final void setPayAmount(Double payAmount) {
		this.payAmount = payAmount;
	}
	public final Date getPayTime() {
		return payTime;
	}
	public final void setPayTime(Date payTime) {
		this.payTime = payTime;
	}
	@Override
	public String toString() {
		return "GgOrderDTO [carEvalFlag=" + carEvalFlag + ", carEvalStar="
				+ carEvalStar + ", carId=" + carId + ", carPhone=" + carPhone
				+ ", distance=" + distance + ", lastLat=" + lastLat
				+ ", lastLng=" + lastLng + ", lastTime=" + lastTime + ", lat="
				+ lat + ", lng=" + lng + ", orderId=" + orderId
				+ ", orderStatus=" + orderStatus + ", orderStatusMsg="
				+ orderStatusMsg + ", orderTime=" + orderTime + ", orderType="
				+ orderType + ", parkEvalFlag=" + parkEvalFlag
				+ ", parkEvalStar=" + parkEvalStar + ", parkId=" + parkId
				+ ", parkName=" + parkName + ", parkPhone=" + parkPhone
				+ ", parkTime=" + parkTime + ", payAmount=" + payAmount
				+ ", payFlag=" + payFlag + ", payNotifyFlag=" + payNotifyFlag
				+ ", payNotifyTime=" + payNotifyTime + ", payTime=" + payTime
				+ ", plateNo=" + plateNo + ", status=" + status
				+ ", timeLength=" + timeLength + ", tip=" + tip
				+ ", verifyTime=" + verifyTime + ", voiceId=" + voiceId + "]";
	}
	
}
