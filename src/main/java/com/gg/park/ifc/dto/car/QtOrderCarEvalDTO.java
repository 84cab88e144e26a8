/*
 * Request for rating an order: the order and evaluator ids, star scores for environment, service
 * and price, and free text. Its fields match SpGetOrderCarEvalDTO one for one.
 */
package com.gg.park.ifc.dto.car;

/*
 * 订单评价 Request DTO
 */
public class QtOrderCarEvalDTO {

	/**
	 * 订单id
	 */
	private Long orderId;
	
	/**
	 * 评价人id
	 */
	private Long evalUserId;
	
	/**
	 * 环境评分
	 */
	private Integer envStar;
	
	/**
	 * 服务评分
	 */
	private Integer serviceStar;
	
	/**
	 * 价格评分
	 */
	private Integer priceStar;
	
	/**
	 * 评价内容
	 */
	private String evalContent;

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

	/**
	 * Star scores are Integer with no range check here, so null means the score was not sent and
	 * any bounds are left to callers.
	 */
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
