// Stand-in for Umeng share's SocializeConfig: where a platform's sign-in handler is set (no sign-in is rebuilt).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	public void setSsoHandler(UMSsoHandler handler) {
		handler.addToSocialSDK();
	}
}
