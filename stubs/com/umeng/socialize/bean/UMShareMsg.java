package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMRichMedia;

/**
 * Stand-in for Umeng's share message: a text and an optional picture.
 */
public final class UMShareMsg {
	public String text;
	UMRichMedia media;

	public void setMediaData(UMRichMedia media) {
		this.media = media;
	}

	public UMRichMedia getMediaData() {
		return media;
	}
}
