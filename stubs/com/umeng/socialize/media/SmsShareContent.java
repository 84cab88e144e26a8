// Stand-in for Umeng share's SmsShareContent: a share by text message.
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
	public SmsShareContent(UMImage image) {
		super(image);
	}
}
