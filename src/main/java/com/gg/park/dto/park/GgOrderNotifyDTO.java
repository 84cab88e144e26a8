package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.util.Date;

/**
 * One notification record for orderId. Unlike most sibling DTOs it does not declare Serializable
 * itself; it is serializable through BaseDTO.
 */
public class GgOrderNotifyDTO extends BaseDTO {

	private Long notifyId;
	private Long orderId;
	private Date notifyTime;
	private String status;
	public final Long getNotifyId() {
		return notifyId;
	}
	public final void setNotifyId(Long notifyId) {
		this.notifyId = notifyId;
	}
	public final Long getOrderId() {
		return orderId;
	}
	public final void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public final Date getNotifyTime() {
		return notifyTime;
	}
	public final void setNotifyTime(Date notifyTime) {
		this.notifyTime = notifyTime;
	}
	public final String getStatus() {
		return status;
	}
	public final void setStatus(String status) {
		this.status = status;
	}
	
	
 }
