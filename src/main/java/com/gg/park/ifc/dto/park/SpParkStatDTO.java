/*
 * Holds per-parking-point statistics as a plain mutable bean: an identifier, a name, several order
 * counts and an attached user account DTO. Every field starts as null and is filled only through
 * its setter, so a count that was never set reads as null rather than zero. No method checks or
 * derives anything, and callers may fill and read the fields in any order.
 */
package com.gg.park.ifc.dto.park;

import com.gg.park.dto.park.GgUserAccountDTO;

public class SpParkStatDTO {

    /** 停车点ID */
    private Long parkId;

    /** 停车点名称 */
    private String parkName;

    /** 派单数 */
    private Integer pushOrderNumber;

    /** 抢单数 */
    private Integer robOrderNumber;

    /** 抢单成功数 */
    private Integer robSuccessOrderNumber;

    private Integer parkFinishedNumber;

    private GgUserAccountDTO userAccountDTO;

    public GgUserAccountDTO getUserAccountDTO()
    {
        return userAccountDTO;
    }

    public void setUserAccountDTO(GgUserAccountDTO userAccountDTO)
    {
        this.userAccountDTO = userAccountDTO;
    }

    /**
     * The park and count accessors are final, so a subclass cannot override them; only the account
     * getter and setter above can be.
     */
    public final Long getParkId() {
        return parkId;
    }

    public final void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public final String getParkName() {
        return parkName;
    }

    public final void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public final Integer getPushOrderNumber() {
        return pushOrderNumber;
    }

    public final void setPushOrderNumber(Integer pushOrderNumber) {
        this.pushOrderNumber = pushOrderNumber;
    }

    public final Integer getRobOrderNumber() {
        return robOrderNumber;
    }

    public final void setRobOrderNumber(Integer robOrderNumber) {
        this.robOrderNumber = robOrderNumber;
    }

    public final Integer getRobSuccessOrderNumber() {
        return robSuccessOrderNumber;
    }

    public final void setRobSuccessOrderNumber(Integer robSuccessOrderNumber) {
        this.robSuccessOrderNumber = robSuccessOrderNumber;
    }

    public final Integer getParkFinishedNumber() {
        return parkFinishedNumber;
    }

    public final void setParkFinishedNumber(Integer parkFinishedNumber) {
        this.parkFinishedNumber = parkFinishedNumber;
    }

}
