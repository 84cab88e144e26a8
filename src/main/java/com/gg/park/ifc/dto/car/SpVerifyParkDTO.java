/*
 * Returns where the car parks after confirming: the space code and the lot name.
 */
package com.gg.park.ifc.dto.car;

/**
 * 停这里 Respon DTO
 */
public class SpVerifyParkDTO {

	private String spaceCode;//车位号
	private String parkName;//停车场名称

	public String getSpaceCode() {
		return spaceCode;
	}

	public void setSpaceCode(String spaceCode) {
		this.spaceCode = spaceCode;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

}
