/*
 * Request describing a user's parking space: the car using it (a self-use flag and the driver's
 * sex, plate, name and phone), which days and date range apply, the user id, the lot and space by
 * id and code, a unit price and a remark. Every field has a plain getter and setter with no
 * validation, and none of the accessors are final, so subclasses may override them.
 */
package com.gg.park.ifc.dto.car;

import java.util.Date;

public class QtUserParkSpaceDTO {
	
	/**
	 * A String flag rather than a boolean, so null means the flag was not sent.
	 */
	private String isParkSpace;/** 本人停车**/
	
	private String spaceCarSex;/** 车主性别 **/
	
	private String spaceCarNo;/** 停车牌号号码 **/
	
	private String spaceCarName;/** 车主姓名**/
	
	private String spaceCarPhone;/** 车主电话**/
		
	/**
	 * dayType is a String code for which days apply (as in SpUserParkSpaceInfoDTO), not a count.
	 */
	private String dayType;/** 享受天数 **/
	
	/**
	 * Nothing here checks that startDate comes before endDate, and both Dates are stored by
	 * reference, so later changes to the caller's objects show through.
	 */
	private Date startDate;/** 起始时间 **/
	
	private Date endDate;/** 结束时间 **/

	private String remark;//备注
	
	private Long userId;/** 用户id **/

	private Long parkId;/** 停车场id **/
	
	private String spaceCode;/** 停车位编号 **/
	
	private Long spaceId;/** 停车位id **/
	
	/**
	 * Null when no price was sent; as a Double, summed prices carry binary rounding, for example
	 * 0.1 plus 0.2 gives 0.30000000000000004.
	 */
	private Double unitPrice;/** 停车费用 **/
	
	public String getIsParkSpace() {
		return isParkSpace;
	}

	public void setIsParkSpace(String isParkSpace) {
		this.isParkSpace = isParkSpace;
	}

	public String getSpaceCarSex() {
		return spaceCarSex;
	}

	public void setSpaceCarSex(String spaceCarSex) {
		this.spaceCarSex = spaceCarSex;
	}

	public String getSpaceCarNo() {
		return spaceCarNo;
	}

	public void setSpaceCarNo(String spaceCarNo) {
		this.spaceCarNo = spaceCarNo;
	}

	public String getSpaceCarName() {
		return spaceCarName;
	}

	public void setSpaceCarName(String spaceCarName) {
		this.spaceCarName = spaceCarName;
	}

	public String getSpaceCarPhone() {
		return spaceCarPhone;
	}

	public void setSpaceCarPhone(String spaceCarPhone) {
		this.spaceCarPhone = spaceCarPhone;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getParkId() {
		return parkId;
	}

	public void setParkId(Long parkId) {
		this.parkId = parkId;
	}

	public Long getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(Long spaceId) {
		this.spaceId = spaceId;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public String getSpaceCode() {
		return spaceCode;
	}

	public void setSpaceCode(String spaceCode) {
		this.spaceCode = spaceCode;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}
	
	public void setDayType(String dayType) {
		this.dayType = dayType;
	}

	public String getDayType() {
		return dayType;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

}
