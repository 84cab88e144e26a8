// Stand-in for Tencent XG push's XGPushShowedResult: a shown notification read from the FEEDBACK broadcast.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushShowedResult {
	private final long msgId;
	private final String title;
	private final String content;

	XGPushShowedResult(Intent i) {
		msgId = i.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
		title = i.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
		content = i.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
	}

	public long getMsgId() {
		return msgId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
