/*
 * Handles the result of an authorization started from a TencentOauthClickListener and reports it
 * through the owner's PictureSharingActivity. Only completion is acted on. A bundle with a
 * non-empty uid shows an authorization-succeeded toast and swaps the tencentIcon image, while a
 * null bundle or missing uid shows a failure toast. Cancel, error and start events are ignored.
 */
package com.talbevia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

final class ShareAuthListener implements SocializeListeners.UMAuthListener {
	ShareAuthListener(TencentOauthClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(SHARE_MEDIA media) {
	}

	@Override
	public final void onComplete(Bundle bundle, SHARE_MEDIA media) {
		if(bundle != null && !TextUtils.isEmpty(bundle.getString("uid"))) {
			Toast.makeText(owner.pictureSharingActivity.context, "授权成功", Toast.LENGTH_SHORT).show();
			owner.pictureSharingActivity.tencentIcon.setImageResource(R.drawable.tencent_weibo_icon);
		} else {
			Toast.makeText(owner.pictureSharingActivity.context, "授权失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onError(SocializeException exception, SHARE_MEDIA media) {
	}

	@Override
	public final void onStart(SHARE_MEDIA media) {
	}

	final TencentOauthClickListener owner;
}
