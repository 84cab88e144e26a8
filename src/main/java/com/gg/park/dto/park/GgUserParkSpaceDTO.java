/*
 * Describes one space a user rents out, with its lot, code, earnings, rental status and review
 * status, as shown in the user's space list.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

/**
 * 用户出租车位
 */
public class GgUserParkSpaceDTO extends BaseDTO implements Serializable {

	private Long id;//出租车位主键id
	private String parkName;//停车场名称
	private String spaceCode;//车位编号
	private Double earnings;//收益
	/**
	 * Kept as String so the leading zero in codes such as 00 survives, and compared as text.
	 */
	private String spaceStatus;//出租状态(00,01,02)
	/**
	 * Same code form as spaceStatus, but it is a separate field.
	 */
	private String parkAuditingSpace;//审核状态(00,01,02)

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public Double getEarnings() {
		return earnings;
	}

	public void setEarnings(Double earnings) {
		this.earnings = earnings;
	}

	public String getSpaceStatus() {
		return spaceStatus;
	}

	public void setSpaceStatus(String spaceStatus) {
		this.spaceStatus = spaceStatus;
	}

	public String getParkAuditingSpace() {
		return parkAuditingSpace;
	}

	public void setParkAuditingSpace(String parkAuditingSpace) {
		this.parkAuditingSpace = parkAuditingSpace;
	}

}
