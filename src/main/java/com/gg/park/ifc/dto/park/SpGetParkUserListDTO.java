/*
 * Wraps a list of park user records; the setter keeps the caller's list reference rather than a
 * copy.
 */
package com.gg.park.ifc.dto.park;

import com.gg.park.dto.park.GgParkUserDTO;

import java.util.List;

public class SpGetParkUserListDTO {

    private List<GgParkUserDTO> parkUserList;

	public List<GgParkUserDTO> getParkUserList() {
		return parkUserList;
	}

	public void setParkUserList(List<GgParkUserDTO> parkUserList) {
		this.parkUserList = parkUserList;
	}
}
