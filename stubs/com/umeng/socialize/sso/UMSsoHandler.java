// Stand-in for Umeng share's UMSsoHandler: a platform's sign-in handler (sign-in is not rebuilt; adding it does nothing).
package com.umeng.socialize.sso;

public class UMSsoHandler {
	public void addToSocialSDK() {
	}
}
