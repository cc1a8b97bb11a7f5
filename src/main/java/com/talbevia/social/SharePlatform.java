package com.talbevia.social;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The platforms a photo can be shared to, each with its Umeng medium.
 */
public enum SharePlatform {
	WEIBO(SHARE_MEDIA.SINA), RENREN(SHARE_MEDIA.RENREN), TENCENT(SHARE_MEDIA.TENCENT);

	final SHARE_MEDIA media;

	SharePlatform(SHARE_MEDIA media) {
		this.media = media;
	}
}
