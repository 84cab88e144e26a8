/*
 * Carries a card purchase: which card, which car owner, the validity range and the total to
 * charge. The reply returns the new card order id.
 */
package com.gg.park.ifc.dto.car;

import java.util.Date;

/**
 * 确认购买优惠卡 Request DTO
 */
public class QtConfirmBuyCardDTO {

	private Long cardId;//优惠卡id
	private Long carId;//车主id
	/**
	 * This spelling is the JSON key under Gson's name mapping; keep it as is.
	 */
	private Date statrDate;//起始日期
	private Date endDate;//结束日期
	/**
	 * Boxed, so an unset total is sent as absent or null, not as zero.
	 */
	private Double totalMoney;//总金额

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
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

}
