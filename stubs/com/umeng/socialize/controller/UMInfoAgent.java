package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng's sign-in record: a platform counts as signed in once the sign-in stand-in
 * has recorded an account for it.
 */
public final class UMInfoAgent {
	static final String ACCOUNTS = "umeng_social_accounts";

	public static boolean isOauthed(Context context, SHARE_MEDIA media) {
		return context.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE).contains(media.name());
	}
}
