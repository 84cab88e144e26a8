/*
 * Holds a park's day and night prices, opening and facility flags, contact person and phone, park
 * system and managing company, ID, name, address and coordinates, plus a user ID. Each field is a
 * nullable wrapper or String behind a final getter and setter, with no defaults or validation, so
 * null means the value was never set. Apart from userId the fields match SpParkInfoDTO name for
 * name, so values can be copied across accessor by accessor.
 */
package com.gg.park.ifc.dto.park;

public class QtModifyParkInfoDTO {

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
    //智能手机系统标志: 1:是,0:否
    private String flagSmartPhone;
    //地下停车场(车库)标志
    private String flagUnderground;
    //是否需要记录备案 : 1:是,0:否
    private String flagRecord;
    //车场系统(单位、版本、供应商) 【待定】
    private String parkSystem;
    //车场管理公司 【如：运营商】    --安装时确定
    private String managerCompany;
    //临街标志:1:是,0:否             --安装时确定
    private String flagBesideRoad;
    //智能管理系统标志 : 1:是,0:否   --安装时确定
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
    
    //用户ID
    private Long userId;

    /**
     * Prices are Double, so arithmetic on them is binary floating point; for example 0.1 + 0.2
     * yields 0.30000000000000004.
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

    /**
     * The flag fields are Strings, so values such as "1" and "0" compare as text with equals;
     * nothing here restricts them to those two values.
     */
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
     * parkId is a Long, so a missing ID reads as null rather than 0, and unboxing that null into a
     * long throws NullPointerException.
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

    public final String getParkAddr() {
        return parkAddr;
    }

    public final void setParkAddr(String parkAddr) {
        this.parkAddr = parkAddr;
    }

    /**
     * Longitude and latitude are plain Doubles with no range check; null means the coordinate was
     * never set.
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

	/**
	 * userId is the only field with no counterpart in SpParkInfoDTO.
	 */
	public final Long getUserId() {
		return userId;
	}

	public final void setUserId(Long userId) {
		this.userId = userId;
	}
}
