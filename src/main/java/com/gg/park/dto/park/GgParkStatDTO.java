/*
 * Holds per-park order counts keyed by statId and parkId, with parkName carried alongside; each
 * final accessor stores or returns a value unchanged and no count is computed here.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and forms serialized before the change no longer match.
 */
public class GgParkStatDTO extends BaseDTO implements Serializable {


    private Long statId;
    private Long parkId;
    private String parkName;
    /**
     * The counts are separate boxed Integers with no ordering enforced between them; null means
     * unset, so a ratio such as robSuccessOrderNumber / robOrderNumber must check for null and 0
     * before dividing.
     */
    private Integer pushOrderNumber;
    private Integer robOrderNumber;
    private Integer robSuccessOrderNumber;
    private Integer parkFinishedNumber;

    public final Long getStatId() {
        return statId;
    }

    public final void setStatId(Long statId) {
        this.statId = statId;
    }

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
