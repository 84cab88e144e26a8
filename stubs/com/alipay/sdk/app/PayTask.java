// stand-in for the Alipay payment SDK; answers unpaid
package com.alipay.sdk.app;

public class PayTask {

	private static boolean paid = false;

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public String pay(String orderInfo) {
		return paid ? "T" + System.currentTimeMillis() : null;
	}
}
