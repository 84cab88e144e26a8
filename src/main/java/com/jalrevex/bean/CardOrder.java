/*
 * Carries a confirmed card order to the payment screen. Being immutable and Serializable lets it
 * travel in an Intent extra.
 */
package com.jalrevex.bean;

import java.io.Serializable;

/**
 * 优惠卡订单：确认购买后交给支付页面
 */
public class CardOrder implements Serializable {

	/**
	 * Fixed id so an instance serialized into an Intent still reads back after the class gains
	 * members.
	 */
	private static final long serialVersionUID = 1L;

	private long orderId;
	private String parkName;
	private String cardType;
	private double price;
	/**
	 * Validity shown as ready-made text; it is not parsed again.
	 */
	private String validStr;

	/**
	 * Every field is set once here and no setters exist.
	 */
	public CardOrder(long orderId, String parkName, String cardType, double price, String validStr) {
		this.orderId = orderId;
		this.parkName = parkName;
		this.cardType = cardType;
		this.price = price;
		this.validStr = validStr;
	}

	public long getOrderId() {
		return orderId;
	}

	public String getParkName() {
		return parkName;
	}

	public String getCardType() {
		return cardType;
	}

	public double getPrice() {
		return price;
	}

	public String getValidStr() {
		return validStr;
	}
}
