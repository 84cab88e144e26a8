// Stand-in for Umeng share's BaseShareContent: a platform's share text with an optional image.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
	private final UMImage image;
	private String shareContent;

	protected BaseShareContent(UMImage image) {
		this.image = image;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public String getShareContent() {
		return shareContent;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [content=" + shareContent + ", image=" + image + "]";
	}
}
