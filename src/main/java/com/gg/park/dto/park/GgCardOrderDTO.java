/*
 * Describes one discount-card purchase as listed in the card order list response, with the
 * validity range, amount and purchase time.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;
import java.util.Date;

/**
 * 优惠卡订单
 */
public class GgCardOrderDTO extends BaseDTO implements Serializable {

	private Long orderId;//优惠卡订单id
	private String parkName;//停车场名称
	private String cardType;//卡类型(1=月卡,2=季卡,3=年卡)
	/**
	 * Gson keys fields by their names, so this spelling is the JSON key; renaming the field would
	 * stop the date being read.
	 */
	private Date statrDate;//起始日期
	private Date endDate;//结束日期
	/**
	 * Boxed, so it stays null when the message omits it, and unboxing it then throws.
	 */
	private Double totalMoney;//总金额
	private Date buyTime;//购买时间

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public Date getStatrDate() {
		return statrDate;
	}

	public void setStatrDate(Date statrDate) {
		this.statrDate = statrDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Double getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	public Date getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(Date buyTime) {
		this.buyTime = buyTime;
	}

}
