/*
 * Holds one evaluation of an order: ids for the order, the evaluation and the evaluating user,
 * three integer star scores and free text. Its final accessors store and return values unchanged.
 */
package com.gg.park.dto.park;

import com.gg.park.dto.BaseDTO;

import java.io.Serializable;

public class GgOrderCarEvalDTO extends BaseDTO implements Serializable {

	private Long orderId;
	private Long evalId;
	private Long	evalUserId;
	/**
	 * The three star fields are boxed Integers with no range check, so null means not set and any
	 * int, including a negative one, is kept as given.
	 */
	private Integer envStar;
	private Integer serviceStar;
	private Integer priceStar;
	private String  evalContent;
	public final Long getEvalId() {
		return evalId;
	}
	public final void setEvalId(Long evalId) {
		this.evalId = evalId;
	}
	public final Long getOrderId() {
		return orderId;
	}
	public final void setOrderId(Long orderId) {
		this.orderId = orderId;
	}
	public final Long getEvalUserId() {
		return evalUserId;
	}
	public final void setEvalUserId(Long evalUserId) {
		this.evalUserId = evalUserId;
	}
	public final Integer getEnvStar() {
		return envStar;
	}
	public final void setEnvStar(Integer envStar) {
		this.envStar = envStar;
	}
	public final Integer getServiceStar() {
		return serviceStar;
	}
	public final void setServiceStar(Integer serviceStar) {
		this.serviceStar = serviceStar;
	}
	public final Integer getPriceStar() {
		return priceStar;
	}
	public final void setPriceStar(Integer priceStar) {
		this.priceStar = priceStar;
	}
	public final String getEvalContent() {
		return evalContent;
	}
	public final void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}
	
}
