/*
 * Signals a failed server call, separating network failures from empty replies. The flag picks the
 * message shown.
 */
package com.jalrevex.common;

import android.content.Context;

/**
 * 访问服务端的异常：网络异常或服务端返回空报文
 */
public class AppException extends Exception {

	private final boolean network;

	/**
	 * The no-argument form marks an empty reply, with no cause.
	 */
	public AppException() {
		this(false, null);
	}

	private AppException(boolean network, Exception cause) {
		super(cause);
		this.network = network;
	}

	/**
	 * Wraps the original exception as the cause so its stack trace is kept.
	 */
	public static AppException network(Exception e) {
		return new AppException(true, e);
	}

	/**
	 * The text depends on the network flag alone.
	 */
	public String getExceptionMessage(Context context) {
		return network ? "网络连接失败，请检查网络后重试" : "服务器无响应，请稍后重试";
	}

}
