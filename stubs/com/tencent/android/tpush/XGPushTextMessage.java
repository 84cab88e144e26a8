// Stand-in for Tencent XG push's XGPushTextMessage: a text message read from the PUSH_MESSAGE broadcast.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushTextMessage {
	private final String title;
	private final String content;
	private final String customContent;

	XGPushTextMessage(Intent i) {
		title = i.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
		content = i.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
		customContent = i.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
	}
}
