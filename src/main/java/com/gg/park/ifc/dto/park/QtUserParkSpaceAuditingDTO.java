/*
 * Pairs an ID with an auditing space String, both nullable and unchecked.
 */
package com.gg.park.ifc.dto.park;

public class QtUserParkSpaceAuditingDTO {

    private Long Id;

    private String parkAuditingSpace;

    public Long getId() {
        return Id;
    }

    /**
     * The field is spelled Id, so the parameter id does not shadow it and no this prefix is
     * needed.
     */
    public void setId(Long id) {
        Id = id;
    }

    public String getParkAuditingSpace() {
        return parkAuditingSpace;
    }

    public void setParkAuditingSpace(String parkAuditingSpace) {
        this.parkAuditingSpace = parkAuditingSpace;
    }
}
