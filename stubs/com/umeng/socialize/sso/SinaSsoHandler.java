// Stand-in for Umeng share's SinaSsoHandler: Sina Weibo sign-in.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
