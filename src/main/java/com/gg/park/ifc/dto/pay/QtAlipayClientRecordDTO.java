/*
 * Reports a client-side payment to the server: the order, the payer, the amount and the payment
 * trade number.
 */
package com.gg.park.ifc.dto.pay;

/**
 * 上传支付记录 Request DTO
 */
public class QtAlipayClientRecordDTO {

	private Long orderId;//订单id
	private Long carId;//车主id
	/**
	 * Double amount, so the value sent is the binary approximation of the decimal sum.
	 */
	private Double payAmount;//支付金额
	private String tradeNo;//交易号

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getCarId() {
		return carId;
	}

	public void setCarId(Long carId) {
		this.carId = carId;
	}

	public Double getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(Double payAmount) {
		this.payAmount = payAmount;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

}
