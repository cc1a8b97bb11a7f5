package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

/**
 * Stand-in for Umeng's social callbacks: sign-in and posting.
 */
public final class SocializeListeners {
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA media);

		void onComplete(Bundle bundle, SHARE_MEDIA media);

		void onError(SocializeException exception, SHARE_MEDIA media);

		void onCancel(SHARE_MEDIA media);
	}

	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity);
	}
}
