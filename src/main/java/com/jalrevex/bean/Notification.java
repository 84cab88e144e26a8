/*
 * Holds one stored push message with its user, message id, title, content and receive time.
 */
package com.jalrevex.bean;

/**
 * 推送消息记录
 */
public class Notification {

	private String userId;
	private String msgId;
	private String title;
	private String content;
	/**
	 * Epoch milliseconds, which NotificationAdapter wraps in a Date for display; 0 when never set.
	 */
	private long date;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}
}
