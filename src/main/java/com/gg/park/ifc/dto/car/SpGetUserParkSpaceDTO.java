/*
 * Response holding a list of GgUserParkSpaceDTO entries; the list is stored and returned as the
 * same object.
 */
package com.gg.park.ifc.dto.car;

import com.gg.park.dto.park.GgUserParkSpaceDTO;

import java.util.List;

public class SpGetUserParkSpaceDTO{
	
	private List<GgUserParkSpaceDTO> userParkSpaces;

	public List<GgUserParkSpaceDTO> getUserParkSpaces() {
		return userParkSpaces;
	}

	public void setUserParkSpaces(List<GgUserParkSpaceDTO> userParkSpaces) {
		this.userParkSpaces = userParkSpaces;
	}
	
	

}
