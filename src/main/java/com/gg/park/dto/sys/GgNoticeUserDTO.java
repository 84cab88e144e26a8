/*
 * Holds one notice-recipient record: the notice id, a park user id, a car owner user id, a push
 * status string and a send time, all through plain getters and setters. It extends BaseDTO and is
 * Serializable, so any field added here must also be serializable.
 */
package com.gg.park.dto.sys;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * 公告用户
 */
public class GgNoticeUserDTO extends BaseDTO implements Serializable{
	private Long id;/**公告停车场表主键id **/
	
	private Long noticeId;/**公告id **/
	
	private Long parkUserId;/**停车场用户id **/
	
	private Long carUserId;/**车主用户id **/
	
	private String isPushStatus;/**推送状态 **/
	
	private Date sendDate;/**发送时间**/
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(Long noticeId) {
		this.noticeId = noticeId;
	}

	public Long getParkUserId() {
		return parkUserId;
	}

	public void setParkUserId(Long parkUserId) {
		this.parkUserId = parkUserId;
	}

	public Long getCarUserId() {
		return carUserId;
	}

	public void setCarUserId(Long carUserId) {
		this.carUserId = carUserId;
	}

	public String getIsPushStatus() {
		return isPushStatus;
	}

	public void setIsPushStatus(String isPushStatus) {
		this.isPushStatus = isPushStatus;
	}

	public Date getSendDate() {
		return sendDate;
	}

	/**
	 * The caller's Date object is stored as is, so changing that object later changes what
	 * getSendDate returns.
	 */
	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

}
