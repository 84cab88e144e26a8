// Stand-in for Umeng share's WeiXinShareContent: a WeChat share.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
	public WeiXinShareContent() {
		super(null);
	}
}
