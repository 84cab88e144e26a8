/*
 * Tracks, for one park user tied to an order-park record, the same message-receipt flags and times
 * as GgOrderParkDTO, plus the user's id, mobile phone, a status string and a responseTime. It
 * links upward only through the orderParkId value and holds no orderId, parkId or validTime of its
 * own. All values are stored and returned unchanged.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: GgOrderParkUserDTO 
 * @Description: 记录订单的停车场用户收到状态信息
 */
public class GgOrderParkUserDTO extends BaseDTO implements Serializable {
	/**
	 * No constructor is declared, so only Java's implicit no-argument one exists and every field
	 * starts null.
	 */
	private Long id;
	/**
	 * A plain id value; nothing here checks that it matches an existing id.
	 */
	private Long orderParkId;
	private Long parkUserId;
	private String mobilePhone;
	private String status;
	private Date responseTime; //巡检订单响应时间
	
	/**
	 * The flag and time of each receipt pair are set separately, so a reader must not assume that
	 * one implies the other.
	 */
	private String newStatusRecieveFlag;
	private Date newStatusRecieveTime;
	private String rushStatusRecieveFlag;
	private Date rushStatusRecieveTime;
	private String rushMsgRecieveFlag;
	private Date   rushMsgRecieveTime;  //催客消息收到时间
	private String cancelStatusRecieveFlag; //车主取消订单标识
	private Date   cancelStatusRecieveTime; //车主取消订单消息收到时间
	
	/**
	 * Only id and the new-status, rush-status and rush-message accessors are final. The rest,
	 * including the cancel-status pair, can be overridden.
	 */
	public final Long getId() {
		return id;
	}
	public final void setId(Long id) {
		this.id = id;
	}
	public Long getOrderParkId() {
		return orderParkId;
	}
	public void setOrderParkId(Long orderParkId) {
		this.orderParkId = orderParkId;
	}
	public Long getParkUserId() {
		return parkUserId;
	}
	public void setParkUserId(Long parkUserId) {
		this.parkUserId = parkUserId;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Returns the same Date instance that was set, so changing it later also changes this DTO.
	 */
	public Date getResponseTime() {
		return responseTime;
	}
	public void setResponseTime(Date responseTime) {
		this.responseTime = responseTime;
	}
	public final String getNewStatusRecieveFlag() {
		return newStatusRecieveFlag;
	}
	public final void setNewStatusRecieveFlag(String newStatusRecieveFlag) {
		this.newStatusRecieveFlag = newStatusRecieveFlag;
	}
	public final Date getNewStatusRecieveTime() {
		return newStatusRecieveTime;
	}
	public final void setNewStatusRecieveTime(Date newStatusRecieveTime) {
		this.newStatusRecieveTime = newStatusRecieveTime;
	}
	public final String getRushStatusRecieveFlag() {
		return rushStatusRecieveFlag;
	}
	public final void setRushStatusRecieveFlag(String rushStatusRecieveFlag) {
		this.rushStatusRecieveFlag = rushStatusRecieveFlag;
	}
	public final Date getRushStatusRecieveTime() {
		return rushStatusRecieveTime;
	}
	public final void setRushStatusRecieveTime(Date rushStatusRecieveTime) {
		this.rushStatusRecieveTime = rushStatusRecieveTime;
	}
	public final String getRushMsgRecieveFlag() {
		return rushMsgRecieveFlag;
	}
	public final void setRushMsgRecieveFlag(String rushMsgRecieveFlag) {
		this.rushMsgRecieveFlag = rushMsgRecieveFlag;
	}
	public final Date getRushMsgRecieveTime() {
		return rushMsgRecieveTime;
	}
	public final void setRushMsgRecieveTime(Date rushMsgRecieveTime) {
		this.rushMsgRecieveTime = rushMsgRecieveTime;
	}
	public String getCancelStatusRecieveFlag() {
		return cancelStatusRecieveFlag;
	}
	public void setCancelStatusRecieveFlag(String cancelStatusRecieveFlag) {
		this.cancelStatusRecieveFlag = cancelStatusRecieveFlag;
	}
	public Date getCancelStatusRecieveTime() {
		return cancelStatusRecieveTime;
	}
	public void setCancelStatusRecieveTime(Date cancelStatusRecieveTime) {
		this.cancelStatusRecieveTime = cancelStatusRecieveTime;
	}	
    
}
