/*
 * Pairs a park ID with a parking space condition stored as a free-form String; neither field is
 * validated, and the accessors are not final.
 */
package com.gg.park.ifc.dto.park;

/**
 * 停车场空车位情况查询
 */
public class QtParkSpaceConditionDTO {

    private Long parkId;

    private String parkingSpaceCondition;

    public Long getParkId() {
        return parkId;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public String getParkingSpaceCondition() {
        return parkingSpaceCondition;
    }

    public void setParkingSpaceCondition(String parkingSpaceCondition) {
        this.parkingSpaceCondition = parkingSpaceCondition;
    }
}
