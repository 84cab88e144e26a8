// Stand-in for Tencent XG push's XGPushClickedResult: a clicked notification read from the FEEDBACK broadcast.
package com.tencent.android.tpush;

import android.content.Intent;

public class XGPushClickedResult {
	private final long msgId;
	private final String title;
	private final String content;
	private final String customContent;
	private final String activity;
	private final int actionType;

	XGPushClickedResult(Intent i) {
		msgId = i.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0);
		title = i.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
		content = i.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
		customContent = i.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
		activity = i.getStringExtra(XGPushBaseReceiver.EXTRA_ACTIVITY);
		actionType = i.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0);
	}

	/**
	 * Only toString exposes these fields; the library's class also has getters such as
	 * getCustomContent.
	 */
	@Override
	public String toString() {
		return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content + ", customContent="
				+ customContent + ", activity=" + activity + ", notificationActionType=" + actionType + "]";
	}
}
