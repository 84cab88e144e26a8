/*
 * Returns the lots matched by a name search.
 */
package com.gg.park.ifc.dto.park;

import com.gg.park.dto.park.GgParkDTO;

import java.util.List;

/**
 * 按名称搜索停车场 Respon DTO
 */
public class SpGetParkListDTO {

	private List<GgParkDTO> parkList;//停车场

	public List<GgParkDTO> getParkList() {
		return parkList;
	}

	public void setParkList(List<GgParkDTO> parkList) {
		this.parkList = parkList;
	}

}
