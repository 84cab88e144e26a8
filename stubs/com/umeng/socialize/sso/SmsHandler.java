// Stand-in for Umeng share's SmsHandler: the text-message platform.
package com.umeng.socialize.sso;

public class SmsHandler extends UMSsoHandler {
}
