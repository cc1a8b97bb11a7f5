/*
 * Fixes the sign-in platform to Renren; SocialProvider does all of the sign-in work.
 */
package com.talbevia.social;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class RenrenProvider extends SocialProvider {
	public RenrenProvider(Context context) {
		super(context, SHARE_MEDIA.RENREN);
	}
}
