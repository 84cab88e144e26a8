/*
 * Records, for one order and one park, how far the park side has got in receiving order messages.
 * It holds a status string, a validTime deadline and a responseTime, plus a flag and a time for
 * each of new-status, rush-status, rush-message and cancel-status receipt. The class only holds
 * these values. Nothing here sets a time when its flag changes or compares validTime with the
 * clock. toString lists every field in alphabetical order for logging.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * 
 * @ClassName: GgOrderParkDTO 
 * @Description: 记录订单的停车场收到状态信息
 */
public class GgOrderParkDTO extends BaseDTO implements Serializable {
	private Long  id;
	private Long  orderId;
	private Long  parkId;
	private String status;
	private Date validTime; //停车场确认订单状态的超时时间
    
	/**
	 * Each Recieve flag has a matching Recieve time, but they are set by separate calls, so a flag
	 * can be set while its time is still null, or the reverse.
	 */
	private String newStatusRecieveFlag;
	private Date newStatusRecieveTime;
	private String rushStatusRecieveFlag;
	private Date rushStatusRecieveTime;
	private String rushMsgRecieveFlag;
	private Date   rushMsgRecieveTime;  //催客消息收到时间
	private String cancelStatusRecieveFlag; //车主取消订单标识
	private Date   cancelStatusRecieveTime; //车主取消订单消息收到时间
	private Date responseTime; //巡检订单响应时间
	
	/**
	 * Needed because the two-argument constructor removes Java's implicit default; all fields
	 * start null.
	 */
	public GgOrderParkDTO(){
		
	}
	
	/**
	 * Sets only this pair. For example, new GgOrderParkDTO(7L, 3L) has orderId 7 and parkId 3, and
	 * id, status and every flag and time are null.
	 */
	public GgOrderParkDTO(Long orderId,Long parkId){
		this.orderId = orderId;
		this.parkId = parkId;
	}
	
	public final Long getId() {
		return id;
	}
	public final void setId(Long id) {
		this.id = id;
	}
	public final Long getOrderId() {
		return orderId;
	}
	public final void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public final Long getParkId() {
		return parkId;
	}
	public final void setParkId(Long parkId) {
		this.parkId = parkId;
	}
	public final Date getResponseTime() {
		return responseTime;
	}
	public final void setResponseTime(Date responseTime) {
		this.responseTime = responseTime;
	}
	public final String getStatus() {
		return status;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Returns the stored Date object itself, so mutating it changes this record; the same holds
	 * for each Date accessor here.
	 */
	public final Date getValidTime() {
		return validTime;
	}
	public final void setValidTime(Date validTime) {
		this.validTime = validTime;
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

	/**
	 * Unlike the other receipt accessors, the cancel-status pair is not final, so a subclass may
	 * override only these.
	 */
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

	@Override
	public String toString() {
		return "GgOrderParkDTO [cancelStatusRecieveFlag="
				+ cancelStatusRecieveFlag + ", cancelStatusRecieveTime="
				+ cancelStatusRecieveTime + ", id=" + id
				+ ", newStatusRecieveFlag=" + newStatusRecieveFlag
				+ ", newStatusRecieveTime=" + newStatusRecieveTime
				+ ", orderId=" + orderId + ", parkId=" + parkId
				+ ", responseTime=" + responseTime + ", rushMsgRecieveFlag="
				+ rushMsgRecieveFlag + ", rushMsgRecieveTime="
				+ rushMsgRecieveTime + ", rushStatusRecieveFlag="
				+ rushStatusRecieveFlag + ", rushStatusRecieveTime="
				+ rushStatusRecieveTime + ", status=" + status + ", validTime="
				+ validTime + "]";
	}
    
}
