/*
 * Fixes the sign-in platform to Tencent; SocialProvider does all of the sign-in work.
 */
package com.talbevia.social;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class TencentProvider extends SocialProvider {
	public TencentProvider(Context context) {
		super(context, SHARE_MEDIA.TENCENT);
	}
}
