/*
 * Takes a platform list, a text and an image path from the start intent, builds one message and
 * posts it to each platform through Umeng's social service. One counter of outstanding posts
 * covers all start commands, so the service stops only after every post from every start has had a
 * reply.
 */
package com.talbevia.social;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMRichMedia;
import com.umeng.socialize.media.UMediaObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Posts a text and a picture to each platform in the "type" extra, and stops once all have
 * answered.
 */
public class ShareService extends Service {
	private int pending;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ArrayList<SharePlatform> platforms = (ArrayList<SharePlatform>) intent.getSerializableExtra("type");
		UMShareMsg msg = new UMShareMsg();
		msg.text = intent.getStringExtra("text");
		try {
			// If the image cannot be read, the message is still posted, with its text only.
			msg.setMediaData(new UMRichMedia(Files.readAllBytes(new File(intent.getStringExtra("path")).toPath()), UMediaObject.MediaType.IMAGE));
		} catch (IOException e) {
			e.printStackTrace();
		}
		UMSocialService service = UMServiceFactory.getUMSocialService("share service", RequestType.SOCIAL);
		// Two starts with two platforms and one platform make the count three, and the third reply
		// stops the service.
		pending += platforms.size();
		for (SharePlatform platform : platforms) {
			service.postShare(this, platform.media, msg, new SocializeListeners.SnsPostListener() {
				public void onStart() {
				}

				public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
					// Only status 200 counts as success.
					Toast.makeText(ShareService.this, status == 200 ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
					if (--pending == 0) {
						stopSelf();
					}
				}
			});
		}
		return START_NOT_STICKY;
	}
}
