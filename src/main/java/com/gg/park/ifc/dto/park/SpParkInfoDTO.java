/*
 * Holds a park's details: day and night prices, opening and facility flags, contact person and
 * phone, park system and managing company, and the park's ID, name, address and coordinates. Every
 * field is a nullable wrapper or String behind a final getter and setter, with no validation or
 * defaults. The fields match QtModifyParkInfoDTO one for one, except that this class has no
 * userId.
 */
package com.gg.park.ifc.dto.park;

public class SpParkInfoDTO {

    //平日价格
    private Double dayPrice;
    //夜间价格
    private Double nightPrice;
    //24小时标志
    private String flagOpen;
    //联系人
    private String linker;
    //联系人电话
    private String linkerPhone;
    //智能手机系统标志 ：2.0，3.0，4.0
    private String flagSmartPhone;
    //地下停车场(车库)标志
    private String flagUnderground;
    //是否需要记录备案
    private String flagRecord;
    //车场系统(单位、版本、供应商) 暂时没有
    private String parkSystem;
    //车场管理公司 【如：运营商】
    private String managerCompany;
    //临街标志
    private String flagBesideRoad;
    //智能管理系统标志：单向，双向，智能系统
    private String flagSmartSystem;

    //停车场ID
    private Long parkId;
    //停车场名称
    private String parkName;
    //停车场所在地址  【省-市-区】
    private String parkAddr;
    //停车场经度
    private Double lng;
    //停车场纬度
    private Double lat;
    
    /**
     * Prices are Double, so values are binary floating point: 0.1 + 0.2 gives 0.30000000000000004,
     * and a null price throws NullPointerException when unboxed to double.
     */
    public final Double getDayPrice() {
        return dayPrice;
    }

    public final void setDayPrice(Double dayPrice) {
        this.dayPrice = dayPrice;
    }

    public final Double getNightPrice() {
        return nightPrice;
    }

    public final void setNightPrice(Double nightPrice) {
        this.nightPrice = nightPrice;
    }

    public final String getFlagOpen() {
        return flagOpen;
    }

    public final void setFlagOpen(String flagOpen) {
        this.flagOpen = flagOpen;
    }

    public final String getLinker() {
        return linker;
    }

    public final void setLinker(String linker) {
        this.linker = linker;
    }

    public final String getLinkerPhone() {
        return linkerPhone;
    }

    public final void setLinkerPhone(String linkerPhone) {
        this.linkerPhone = linkerPhone;
    }

    /**
     * Flags are plain Strings; this class accepts any text and does not map them to booleans or
     * enums.
     */
    public final String getFlagSmartPhone() {
        return flagSmartPhone;
    }

    public final void setFlagSmartPhone(String flagSmartPhone) {
        this.flagSmartPhone = flagSmartPhone;
    }

    public final String getFlagUnderground() {
        return flagUnderground;
    }

    public final void setFlagUnderground(String flagUnderground) {
        this.flagUnderground = flagUnderground;
    }

    public final String getFlagRecord() {
        return flagRecord;
    }

    public final void setFlagRecord(String flagRecord) {
        this.flagRecord = flagRecord;
    }

    /**
     * parkSystem and managerCompany are free text with no format imposed here.
     */
    public final String getParkSystem() {
        return parkSystem;
    }

    public final void setParkSystem(String parkSystem) {
        this.parkSystem = parkSystem;
    }

    public final String getManagerCompany() {
        return managerCompany;
    }

    public final void setManagerCompany(String managerCompany) {
        this.managerCompany = managerCompany;
    }

    public final String getFlagBesideRoad() {
        return flagBesideRoad;
    }

    public final void setFlagBesideRoad(String flagBesideRoad) {
        this.flagBesideRoad = flagBesideRoad;
    }

    public final String getFlagSmartSystem() {
        return flagSmartSystem;
    }

    public final void setFlagSmartSystem(String flagSmartSystem) {
        this.flagSmartSystem = flagSmartSystem;
    }

    /**
     * parkId is a Long, so null and 0 are distinct values here.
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

    /**
     * The address is a single String; nothing here splits it into its parts.
     */
    public final String getParkAddr() {
        return parkAddr;
    }

    public final void setParkAddr(String parkAddr) {
        this.parkAddr = parkAddr;
    }

    /**
     * Coordinates are unchecked Doubles, so out-of-range values such as a latitude of 200 are
     * stored as given.
     */
    public final Double getLng() {
        return lng;
    }

    public final void setLng(Double lng) {
        this.lng = lng;
    }

    public final Double getLat() {
        return lat;
    }

    public final void setLat(Double lat) {
        this.lat = lat;
    }
}
