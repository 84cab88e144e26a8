/*
 * Carries one parking lot's record as a flat set of nullable fields: address parts, counts of
 * mechanical and ordinary spaces, prices, contact details, flag strings, map coordinates, a
 * distance and audit data. Each field is reached only through a plain getter and setter pair that
 * stores or returns the value unchanged, with no validation, defaults or derived values. It
 * extends BaseDTO and implements Serializable with a fixed serialVersionUID, so instances can be
 * written out and read back as long as that number and the field types stay compatible.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;
import java.util.Date;

public class GgParkDTO extends BaseDTO implements Serializable  {

	/**
	 * Fixed version number for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException, so keep it while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 2265428595555018336L;
	/**
	 * Like the other flag fields in this class, this is a free String: the setter accepts null,
	 * empty or any text, and nothing here maps it to a boolean.
	 */
	private String isCard;//是否绑定IC卡
	/**
	 * Boxed Integer, so null (never set) stays distinct from 0; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer countNumber;//结束成功单量(完成单量)
	private String province;//省
	private String city;//市
	private String district;//区县
	private String street;//街道
	private String streetNumber;
	private String parkTypeCode;//停车场类型
	private String record;//经营备案
	private String areaTypeCode;//所属区域
	/**
	 * Each machinery total has a matching *No field for the remaining count, and nothing in this
	 * class ties them together, so a caller can store a remaining count above the total, a
	 * negative one, or one without the other.
	 */
	private Integer landUpMachinery;//地上机械数量
	private Integer landUpMachineryNo;//地上剩余机械数量
	private Integer landDownMachinery;//地下机械数量
	private Integer landDownMachineryNo;//地下剩余机械数量
	private Integer storeyMachinery;//楼层机械数量
	private Integer storeyMachineryNo;//楼层剩余机械数量
	private Integer parkSpace;//已有车位数(剩余车位)
	private String parkingSpaceCondition;//车位情况(长宽)
	/**
	 * The setter does not restrict this to the two listed values; any String or null is stored as
	 * given.
	 */
	private String upsDelFlag;//车位间隔，0否，1是
	/**
	 * Stored as a plain Double with no range or rounding applied by the setter.
	 */
	private Double syntheticalStar;//综合评价
	/**
	 * The gap counts and the plain counts below are four independent fields; no total is stored or
	 * computed, so a caller needing all gap spaces must add the two and handle either being null.
	 */
	private Integer parkingSpaceGapHavenot;//未分配间隔车位数
	private Integer parkingSpaceGapAlready;//已分配间隔车位数
	private String parkAuditingSpace;//审核车位情况
	private String spaceStatus;//车位状态
	private Integer parkingSpaceHavenot;//未分配车位
	private Integer parkingSpaceAlready;//已分配车位
	
	private String onlineFlag;//是否上线
  	/**
  	 * Prices are Double, so decimal amounts carry binary floating-point rounding, e.g. 0.1 + 0.2
  	 * gives 0.30000000000000004; round before display or comparing for equality.
  	 */
  	private Double dayPrice;//预定最低价(白天)
  	private Double nightPrice;//预定最低价(晚上)
  	private String flagOpen;//开放时间
  	private String linker;//联系人
  	private String linkerPhone;//联系人电话
  	private String flagSmartPhone;//可否手机卡闸
  	private String flagUnderground;//是否地下车位
  	private String flagRecord;//立案证明
  	private String parkSystem;//停车场系统
  	private String managerCompany;//物业所存单位名称
  	private String flagBesideRoad;//道路是否挨着
  	private String flagSmartSystem;//是否有地锁

	/**
	 * Not derived from lng and lat inside this class; it stays null until setDistance is called,
	 * and it holds whatever value and unit the caller supplies.
	 */
	private Double distance;

	private Long parkId; //停车场ID
	private String parkName; //停车场名称
	private String parkAddr; //停车场地址
	/**
	 * Coordinates are Double here but String in GgParkOnlineDTO, so copying between the two needs
	 * an explicit conversion such as Double.valueOf, which throws NumberFormatException on
	 * non-numeric text.
	 */
	private Double lng; //经度
	private Double lat; //纬度
	private Long userId; //所属用户ID
	private String auditStatus; //状态
	private String auditPersonId; //审核人
	private Date auditTime; //审核时间

	/**
	 * Declaring GgParkDTO(Long) removes Java's implicit default constructor, so this explicit one
	 * is what keeps new GgParkDTO() available; it leaves every field null.
	 */
	public GgParkDTO(){

	}

	/**
	 * Sets only parkId and leaves every other field null, e.g. new GgParkDTO(5L) gives getParkId()
	 * returning 5 and getParkName() returning null.
	 */
	public GgParkDTO(Long parkId){
		this.parkId = parkId;
	}
	
	public String getIsCard() {
		return isCard;
	}

	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}

	public Integer getCountNumber() {
		return countNumber;
	}

	public void setCountNumber(Integer countNumber) {
		this.countNumber = countNumber;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public String getParkTypeCode() {
		return parkTypeCode;
	}

	public void setParkTypeCode(String parkTypeCode) {
		this.parkTypeCode = parkTypeCode;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public String getAreaTypeCode() {
		return areaTypeCode;
	}

	public void setAreaTypeCode(String areaTypeCode) {
		this.areaTypeCode = areaTypeCode;
	}

	public Integer getLandUpMachinery() {
		return landUpMachinery;
	}

	public void setLandUpMachinery(Integer landUpMachinery) {
		this.landUpMachinery = landUpMachinery;
	}

	public Integer getLandUpMachineryNo() {
		return landUpMachineryNo;
	}

	public void setLandUpMachineryNo(Integer landUpMachineryNo) {
		this.landUpMachineryNo = landUpMachineryNo;
	}

	public Integer getLandDownMachinery() {
		return landDownMachinery;
	}

	public void setLandDownMachinery(Integer landDownMachinery) {
		this.landDownMachinery = landDownMachinery;
	}

	public Integer getLandDownMachineryNo() {
		return landDownMachineryNo;
	}

	public void setLandDownMachineryNo(Integer landDownMachineryNo) {
		this.landDownMachineryNo = landDownMachineryNo;
	}

	public Integer getStoreyMachinery() {
		return storeyMachinery;
	}

	public void setStoreyMachinery(Integer storeyMachinery) {
		this.storeyMachinery = storeyMachinery;
	}

	public Integer getStoreyMachineryNo() {
		return storeyMachineryNo;
	}

	public void setStoreyMachineryNo(Integer storeyMachineryNo) {
		this.storeyMachineryNo = storeyMachineryNo;
	}

	public Integer getParkSpace() {
		return parkSpace;
	}

	public void setParkSpace(Integer parkSpace) {
		this.parkSpace = parkSpace;
	}

	public String getParkingSpaceCondition() {
		return parkingSpaceCondition;
	}

	public void setParkingSpaceCondition(String parkingSpaceCondition) {
		this.parkingSpaceCondition = parkingSpaceCondition;
	}

	public String getUpsDelFlag() {
		return upsDelFlag;
	}

	public void setUpsDelFlag(String upsDelFlag) {
		this.upsDelFlag = upsDelFlag;
	}

	public Double getSyntheticalStar() {
		return syntheticalStar;
	}

	public void setSyntheticalStar(Double syntheticalStar) {
		this.syntheticalStar = syntheticalStar;
	}

	public Integer getParkingSpaceGapHavenot() {
		return parkingSpaceGapHavenot;
	}

	public void setParkingSpaceGapHavenot(Integer parkingSpaceGapHavenot) {
		this.parkingSpaceGapHavenot = parkingSpaceGapHavenot;
	}

	public Integer getParkingSpaceGapAlready() {
		return parkingSpaceGapAlready;
	}

	public void setParkingSpaceGapAlready(Integer parkingSpaceGapAlready) {
		this.parkingSpaceGapAlready = parkingSpaceGapAlready;
	}

	public String getParkAuditingSpace() {
		return parkAuditingSpace;
	}

	public void setParkAuditingSpace(String parkAuditingSpace) {
		this.parkAuditingSpace = parkAuditingSpace;
	}

	public String getSpaceStatus() {
		return spaceStatus;
	}

	public void setSpaceStatus(String spaceStatus) {
		this.spaceStatus = spaceStatus;
	}

	public Integer getParkingSpaceHavenot() {
		return parkingSpaceHavenot;
	}

	public void setParkingSpaceHavenot(Integer parkingSpaceHavenot) {
		this.parkingSpaceHavenot = parkingSpaceHavenot;
	}

	public Integer getParkingSpaceAlready() {
		return parkingSpaceAlready;
	}

	public void setParkingSpaceAlready(Integer parkingSpaceAlready) {
		this.parkingSpaceAlready = parkingSpaceAlready;
	}

	/**
	 * Accessors from here down are declared final, so a subclass cannot override them, while the
	 * accessors for the fields above this one can still be overridden.
	 */
	public final String getOnlineFlag() {
		return onlineFlag;
	}

	public final void setOnlineFlag(String onlineFlag) {
		this.onlineFlag = onlineFlag;
	}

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

	public final Double getDistance() {
		return distance;
	}

	public final void setDistance(Double distance) {
		this.distance = distance;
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

	public final String getParkAddr() {
		return parkAddr;
	}

	public final void setParkAddr(String parkAddr) {
		this.parkAddr = parkAddr;
	}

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

	public final Long getUserId() {
		return userId;
	}

	public final void setUserId(Long userId) {
		this.userId = userId;
	}

	public final String getAuditStatus() {
		return auditStatus;
	}

	public final void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public final String getAuditPersonId() {
		return auditPersonId;
	}

	public final void setAuditPersonId(String auditPersonId) {
		this.auditPersonId = auditPersonId;
	}

	/**
	 * java.util.Date is mutable and these accessors hold and return the same object, so modifying
	 * a Date after passing it to setAuditTime, or one obtained from getAuditTime, changes this
	 * DTO's value too.
	 */
	public final Date getAuditTime() {
		return auditTime;
	}

	public final void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}

}
