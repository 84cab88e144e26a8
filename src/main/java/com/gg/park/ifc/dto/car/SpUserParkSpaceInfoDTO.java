/*
 * Returns the detail of one space a user rents out: its lot and code, the day pattern it is
 * offered on, its price, earnings and contact phone.
 */
package com.gg.park.ifc.dto.car;

/**
 * 出租车位详情 Respon DTO
 */
public class SpUserParkSpaceInfoDTO {

	private String parkName;//停车场名称
	private String spaceCode;//车位编号
	/**
	 * String code; its values are listed in the field comment, so compare them as text.
	 */
	private String dayType;//日期类型(1=工作日,2=全周,3=节假日,4=单天)
	/**
	 * Both amounts are boxed Double and null when omitted.
	 */
	private Double unitPrice;//单价
	private Double earnings;//收益
	private String userPhone;//联系电话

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

	public String getDayType() {
		return dayType;
	}

	public void setDayType(String dayType) {
		this.dayType = dayType;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Double getEarnings() {
		return earnings;
	}

	public void setEarnings(Double earnings) {
		this.earnings = earnings;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

}
