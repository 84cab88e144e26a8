/*
 * Holds one online record for a park: its own id, the parkId it refers to, when it went online,
 * and coordinates kept as text; each final accessor only stores or returns the value.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.util.Date;

public class GgParkOnlineDTO extends BaseDTO {

    private Long onlineId; //上线ID

    private Long parkId; //停车场ID

    private Date onlineTime; //上线时间

    /**
     * Kept as String, unlike the Double lng and lat in GgParkDTO, so no numeric check happens when
     * it is set.
     */
    private String lng; //经度

    private String lat; //纬度

    public final Long getOnlineId() {
        return onlineId;
    }

    public final void setOnlineId(Long onlineId) {
        this.onlineId = onlineId;
    }

    public final Long getParkId() {
        return parkId;
    }

    public final void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public final Date getOnlineTime() {
        return onlineTime;
    }

    public final void setOnlineTime(Date onlineTime) {
        this.onlineTime = onlineTime;
    }

    public final String getLng() {
        return lng;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }

    public final String getLat() {
        return lat;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

}
