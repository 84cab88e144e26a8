/*
 * Carries a parking-point user's login result: user ID, login token, duty status code, parking
 * point ID, heartbeat interval and an admin marker. Each is a plain field with a getter and setter
 * and no validation.
 */
package com.gg.park.ifc.dto.park;

public class SpParkUserLoginDTO
{
    private String userId;//用户ID
    private String at;//登录令牌
    private String status;//停车点用户状态(0表示离岗/1表示在岗/2派单中/3接单中)
    private Long parkId;//停车点ID
    /**
     * Starts at 10 seconds, so a caller that never sets it gets that interval; setting null
     * replaces the default with null.
     */
    private Integer heartBeatInteval = 10;//app端向服务端发送心跳的频率(单位s)(用于在岗定位使用)
    private String isAndmin;

    public String getIsAndmin() {
        return isAndmin;
    }

    public void setIsAndmin(String isAndmin) {
        this.isAndmin = isAndmin;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getAt() {
        return at;
    }

    public final void setAt(String at) {
        this.at = at;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final Long getParkId() {
        return parkId;
    }

    public final void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public final Integer getHeartBeatInteval() {
        return heartBeatInteval;
    }

    public final void setHeartBeatInteval(Integer heartBeatInteval) {
        this.heartBeatInteval = heartBeatInteval;
    }

}
