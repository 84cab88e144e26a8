/*
 * Holds only a nullable park ID behind final accessors, with no other state.
 */
package com.gg.park.ifc.dto.park;

public class SpParkInfoSubmitDTO {
    
    /** 
     * @Fields parkId : 停车场ID
     */
    private Long parkId;

	public final Long getParkId() {
		return parkId;
	}

	public final void setParkId(Long parkId) {
		this.parkId = parkId;
	}
}
