// Stand-in for Umeng share's OauthHelper: whether UMSocialService.doOauthVerify has authorized a platform.
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE).getBoolean(platform.name(), false);
	}
}
