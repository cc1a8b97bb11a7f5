/*
 * Signs in to the one platform that a subclass sets, through a Umeng social service looked up by a
 * name built from that platform. authorize fetches the service on first use if prepare was not
 * called, then reports the outcome in a toast.
 */
package com.talbevia.social;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Signs the user in to one social platform through Umeng's social service.
 */
public abstract class SocialProvider {
	private final Context context;
	private final SHARE_MEDIA media;
	private UMSocialService service;

	SocialProvider(Context context, SHARE_MEDIA media) {
		this.context = context;
		this.media = media;
	}

	public final void prepare() {
		// The descriptor is the medium's enum name in lower case plus " oauth", for example
		// "renren oauth".
		service = UMServiceFactory.getUMSocialService(media.name().toLowerCase() + " oauth", RequestType.SOCIAL);
	}

	public final boolean isAuthorized() {
		return UMInfoAgent.isOauthed(context, media);
	}

	public final void authorize() {
		if (service == null) {
			prepare();
		}
		service.doOauthVerify(context, media, new SocializeListeners.UMAuthListener() {
			public void onStart(SHARE_MEDIA platform) {
			}

			public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
				// Success needs a non-null bundle with a non-empty "uid"; a cancel shows nothing,
				// while an error shows the failure toast.
				boolean signedIn = bundle != null && !TextUtils.isEmpty(bundle.getString("uid"));
				Toast.makeText(context, signedIn ? "授权成功" : "授权失败", Toast.LENGTH_SHORT).show();
			}

			public void onError(SocializeException exception, SHARE_MEDIA platform) {
				Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
			}

			public void onCancel(SHARE_MEDIA platform) {
			}
		});
	}
}
