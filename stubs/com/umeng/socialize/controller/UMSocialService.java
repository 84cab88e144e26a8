// Stand-in for Umeng share's UMSocialService (the share servers are not rebuilt): a share is recorded in lastShare* and reported to its listener, posted on the main looper.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
	public static SHARE_MEDIA lastSharePlatform;
	public static String lastShareText;
	public static UMediaObject lastShareMedia;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final SocializeEntity entity;
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMediaObject shareMedia;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
		// No real sign-in: the platform is only flagged in preferences and the listener gets an
		// empty Bundle.
		context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE).edit().putBoolean(platform.name(), true).commit();
		if (listener != null) {
			handler.post(() -> listener.onComplete(new Bundle(), platform));
		}
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
		shareMedia = media;
	}

	public void directShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		String text = shareMedia instanceof BaseShareContent ? ((BaseShareContent) shareMedia).getShareContent() : null;
		lastSharePlatform = platform;
		lastShareText = text != null ? text : shareContent;
		lastShareMedia = shareMedia;
		if (listener != null) {
			// Every share reports success with code 200 without sending anything, unlike the
			// library.
			handler.post(() -> {
				listener.onStart();
				listener.onComplete(platform, 200, entity);
			});
		}
	}
}
