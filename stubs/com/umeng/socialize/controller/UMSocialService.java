/*
 * Works without any network: sign-in saves a non-empty account to the preferences UMInfoAgent
 * reads and never calls onError, and postShare answers on the main looper with 401 when no account
 * is saved, 200 once stored, 500 on a write failure.
 */
package com.umeng.socialize.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for Umeng's social service, which can't be had here. Sign-in is a dialog that asks for
 * the account name; a post is stored in a folder of the app's files folder named for its platform.
 */
public final class UMSocialService {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	public void doOauthVerify(final Context context, final SHARE_MEDIA media, final SocializeListeners.UMAuthListener listener) {
		final EditText account = new EditText(context);
		account.setHint("账号");
		listener.onStart(media);
		new AlertDialog.Builder(context)
				.setTitle("登录" + media.name())
				.setView(account)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String uid = account.getText().toString().trim();
						Bundle bundle = new Bundle();
						if (uid.length() > 0) {
							context.getSharedPreferences(UMInfoAgent.ACCOUNTS, Context.MODE_PRIVATE).edit()
									.putString(media.name(), uid).commit();
							bundle.putString("uid", uid);
						}
						listener.onComplete(bundle, media);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel(media);
					}
				})
				.setCancelable(false)
				.show();
	}

	public void postShare(final Context context, final SHARE_MEDIA media, final UMShareMsg msg,
			final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		new Thread() {
			public void run() {
				final int status = UMInfoAgent.isOauthed(context, media) ? store(context, media, msg) : 401;
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onComplete(media, status, new SocializeEntity());
					}
				});
			}
		}.start();
	}

	/**
	 * Writes the post's text, and its picture when it has one, under files/umeng_social/PLATFORM.
	 */
	private static int store(Context context, SHARE_MEDIA media, UMShareMsg msg) {
		File folder = new File(context.getFilesDir(), "umeng_social" + File.separator + media.name());
		String post = Long.toString(System.nanoTime());
		folder.mkdirs();
		try (OutputStream text = new FileOutputStream(new File(folder, post + ".txt"))) {
			text.write(msg.text.getBytes("UTF-8"));
			if (msg.getMediaData() != null) {
				try (OutputStream image = new FileOutputStream(new File(folder, post + ".jpg"))) {
					image.write(msg.getMediaData().toByte());
				}
			}
			return 200;
		} catch (IOException e) {
			return 500;
		}
	}
}
