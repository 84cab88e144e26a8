/*
 * Request naming a parking space by its primary key id together with a space status given as a
 * String code.
 */
package com.gg.park.ifc.dto.car;

public class QtUserParkSpaceStopDTO {
	
	
	/** 停车位主键id **/
	private Long id;
	
	/** 停车位状态 **/
	private String spaceStatus;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSpaceStatus() {
		return spaceStatus;
	}

	public void setSpaceStatus(String spaceStatus) {
		this.spaceStatus = spaceStatus;
	}

}
