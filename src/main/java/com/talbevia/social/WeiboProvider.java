/*
 * Fixes the sign-in platform to the SINA medium; SocialProvider does the sign-in.
 */
package com.talbevia.social;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class WeiboProvider extends SocialProvider {
	public WeiboProvider(Context context) {
		super(context, SHARE_MEDIA.SINA);
	}
}
