// Stand-in for Umeng share's QQShareContent: a QQ/QZone share.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
	public QQShareContent(UMImage image) {
		super(image);
	}
}
