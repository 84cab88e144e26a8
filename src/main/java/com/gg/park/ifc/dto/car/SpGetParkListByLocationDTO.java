/*
 * Response holding only a list of parking lots; the getter returns the stored list itself rather
 * than a copy.
 */
package com.gg.park.ifc.dto.car;

import com.gg.park.dto.park.GgParkDTO;

import java.util.List;

/*
 * 根据停车场 Respon DTO
 */
public class SpGetParkListByLocationDTO{
	
  /**
   * 停车场列表 
   */
  private List<GgParkDTO> parkList;

  public final List<GgParkDTO> getParkList() {
	return parkList;
  }

  public final void setParkList(List<GgParkDTO> parkList) {
	this.parkList = parkList;
  }
  
}
