/*
 * Holds one evaluation with the same seven fields and accessors as GgOrderCarEvalDTO. It extends
 * the framework Entity class instead of BaseDTO, so it inherits what Entity defines rather than
 * BaseDTO's members.
 */
package com.gg.park.dto.park;

import com.jy.framework.entity.Entity;

import java.io.Serializable;

public class GgOrderParkEvalDTO extends Entity implements Serializable {

	private Long orderId;
	private Long evalId;
	/**
	 * evalUserId is independent of orderId; nothing here checks that the user is related to the
	 * order.
	 */
	private Long	evalUserId;
	/**
	 * Star fields are boxed Integers kept exactly as set, with no range check, so a null or
	 * out-of-range score passes through unchanged.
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
