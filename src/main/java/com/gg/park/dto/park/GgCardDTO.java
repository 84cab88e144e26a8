/*
 * Holds one discount card a parking lot sells, as a plain bean embedded in server messages.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

/**
 * 停车场优惠卡
 */
public class GgCardDTO extends BaseDTO implements Serializable {

	private Long cardId;//优惠卡id
	/**
	 * Kept as a String code, so compare it with equals, not as a number.
	 */
	private String cardType;//卡类型(1=月卡,2=季卡,3=年卡)
	private Double price;//价格

	public Long getCardId() {
		return cardId;
	}

	public void setCardId(Long cardId) {
		this.cardId = cardId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

}
