/*
 * Exercises both picture-sharing screens. It covers the default text, built with or without a
 * question extra, and the 140-character limit. It also covers platform icons that ask for a name
 * in a dialog before they can be toggled, the network check, and sending. PictureSharingActivity
 * finishes and hands the chosen platforms to ShareService, which the test then runs by hand. The
 * ViaUmeng screen shares by itself: it shows an ongoing notification, queues a send made while
 * another is running, and posts a failure notification that reopens it. A small JPEG written to
 * the cache directory before each test is the picture every screen opens. Posts from background
 * threads run only when the main looper is idled, which the helpers do.
 */
package com.talbevia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.talbevia.social.SharePlatform;
import com.talbevia.social.ShareService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureSharingTest {
	private File photo;

	@Before
	public void takePhoto() throws IOException {
		// A bare Activity is set up here just to reach a cache directory. A 64×48 JPEG is then
		// written into it.
		photo = new File(Robolectric.setupActivity(Activity.class).getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/**
	 * Builds the screen through create, start and resume with the picture path. The question extra
	 * is added only when one is given, so passing null exercises the default text.
	 */
	private <T extends Activity> T open(Class<T> screen, String question) {
		Intent intent = new Intent().putExtra("picture_path", photo.getPath());
		if (question != null) {
			intent.putExtra("current_question_in_use", question);
		}
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the stand-in's posting threads have answered on the UI thread. */
	private static void await(BooleanSupplier answered) throws InterruptedException {
		// Polls at most 300 times at 10 ms, about three seconds, idling the main looper each
		// round. A timeout returns quietly, so the caller's next assertion is what fails.
		for (int i = 0; i < 300 && !answered.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/**
	 * The first tap on an icon that is not signed in opens a dialog whose view is an EditText. The
	 * name is typed there and confirmed, and the idle lets the reply posted to the main looper run
	 * before the caller checks.
	 */
	private static void signIn(ImageView icon, String name) {
		icon.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static int iconRes(Activity screen, int id) {
		// getCreatedFromResId gives the drawable resource the icon was set from, which tells the
		// gray and colored states apart.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void composesChecksTogglesAndSendsThroughShareService() throws Exception {
		// With no question the text is a fixed default. With one, the question follows a different
		// lead-in, and the counter reads the current length over 140.
		assertEquals("这是我在玩真心话大冒险时拍的照片，和我一起来玩吧！", ((EditText) open(PictureSharingActivity.class, null).findViewById(R.id.content_editText)).getText().toString());
		PictureSharingActivity screen = open(PictureSharingActivity.class, "你最害怕什么？");
		assertNotNull(((ImageView) screen.findViewById(R.id.picture_sharing_picture)).getDrawable());
		EditText text = screen.findViewById(R.id.content_editText);
		assertEquals("一起来玩真心话大冒险吧！你最害怕什么？", text.getText().toString());
		assertEquals(text.length() + " / 140", screen.countText.getText().toString());

		// 141 characters is one past the limit. The counter turns opaque red (0xFFFF0000 in ARGB)
		// and send only shows a toast. Once the text is short again, send still stops because no
		// platform is chosen yet.
		char[] longText = new char[141];
		Arrays.fill(longText, '好');
		text.setText(new String(longText));
		assertEquals(0xFFFF0000, screen.countText.getCurrentTextColor());
		screen.findViewById(R.id.send_button).performClick();
		assertEquals("输入内容超过字数限制", ShadowToast.getTextOfLatestToast());
		text.setText("一起来玩");
		screen.findViewById(R.id.send_button).performClick();
		assertEquals("亲~还不知道你要分享到哪里呢~", ShadowToast.getTextOfLatestToast());

		// The first tap signs in. The second tap stores false under "weibo" in the "adventure"
		// preferences and grays the icon, and pause plus resume must keep it gray. A third tap
		// turns it back on before the second platform is signed in.
		ImageView weibo = screen.findViewById(R.id.weibo_icon);
		signIn(weibo, "bob");
		weibo.performClick();
		assertFalse(screen.getSharedPreferences("adventure", 0).getBoolean("weibo", true));
		assertEquals(R.drawable.sina_weibo_gray_icon, iconRes(screen, R.id.weibo_icon));
		screen.onPause();
		screen.onResume();
		assertEquals(R.drawable.sina_weibo_gray_icon, iconRes(screen, R.id.weibo_icon));
		weibo.performClick();
		assertTrue(screen.getSharedPreferences("adventure", 0).getBoolean("weibo", false));
		assertEquals(R.drawable.sina_weibo_icon, iconRes(screen, R.id.weibo_icon));
		signIn((ImageView) screen.findViewById(R.id.renren_icon), "bob");

		// With no active network, send stops at a toast. Restoring a connected Wi-Fi NetworkInfo
		// lets the next send go through.
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		screen.findViewById(R.id.send_button).performClick();
		assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		// A send that passes every check finishes the screen. It also starts ShareService with the
		// chosen platforms, in icon order, under the "type" extra.
		screen.findViewById(R.id.send_button).performClick();
		assertTrue(screen.isFinishing());
		Intent sent = shadowOf(screen).getNextStartedService();
		assertEquals(Arrays.asList(SharePlatform.WEIBO, SharePlatform.RENREN), sent.getSerializableExtra("type"));
		// Toasts are reset so that the count of two covers only the service's own toasts.
		// Robolectric records started services without running them, so the service is created and
		// started here from the captured intent. It must show the success toast last and stop
		// itself.
		ShadowToast.reset();
		ServiceController<ShareService> service = Robolectric.buildService(ShareService.class, sent).create().startCommand(0, 1);
		await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// After one send, each platform's folder under the files directory must hold exactly two
		// entries.
		for (String platform : new String[] {"SINA", "RENREN"}) {
			List<String> posted = Arrays.asList(new File(screen.getFilesDir(), "umeng_social/" + platform).list());
			assertEquals(2, posted.size());
		}
	}

	@Test
	public void viaUmengTogglesQueuesAndReportsFailures() throws Exception {
		// Signing in on this screen reports success in a toast and shows the colored icon. One tap
		// grays it and stores false under "qq", and another tap turns it back on.
		PictureSharingActivityViaUmeng first = open(PictureSharingActivityViaUmeng.class, "你最害怕什么？");
		signIn(first.tencentIcon, "carol");
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.tencent_weibo_icon, iconRes(first, R.id.tencent_icon));
		first.tencentIcon.performClick();
		assertFalse(first.getSharedPreferences("adventure", 0).getBoolean("qq", true));
		assertEquals(R.drawable.tencent_weibo_gray_icon, iconRes(first, R.id.tencent_icon));
		first.tencentIcon.performClick();
		signIn(first.renrenIcon, "carol");

		// The second screen is opened before the first sends. The first starts at once under
		// notification id 0, and the second, sent while that share runs, is only queued. Both
		// screens finish immediately. startedShareCount reaching 0 marks the queue as drained, and
		// by then notification 0 has been cancelled.
		NotificationManager notifications = (NotificationManager) first.getSystemService(Context.NOTIFICATION_SERVICE);
		PictureSharingActivityViaUmeng second = open(PictureSharingActivityViaUmeng.class, null);
		first.findViewById(R.id.send_button).performClick();
		assertEquals("开始分享~", ShadowToast.getTextOfLatestToast());
		assertEquals("正在分享中", shadowOf(shadowOf(notifications).getNotification(0)).getContentTitle());
		second.findViewById(R.id.send_button).performClick();
		assertEquals("已经加入分享队列", ShadowToast.getTextOfLatestToast());
		assertTrue(first.isFinishing() && second.isFinishing());
		await(() -> PictureSharingActivityViaUmeng.startedShareCount == 0);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(notifications).getNotification(0));
		assertEquals(0, PictureSharingActivityViaUmeng.startedShareCount);

		// Each platform folder is emptied and replaced by a plain file of the same name. The next
		// send then ends with a failure notification instead of success.
		for (String platform : new String[] {"TENCENT", "RENREN"}) {
			File folder = new File(first.getFilesDir(), "umeng_social/" + platform);
			for (String post : folder.list()) {
				new File(folder, post).delete();
			}
			assertTrue(folder.delete() && folder.createNewFile());
		}
		ShadowToast.reset();
		PictureSharingActivityViaUmeng third = open(PictureSharingActivityViaUmeng.class, null);
		third.findViewById(R.id.send_button).performClick();
		await(() -> PictureSharingActivityViaUmeng.startedShareCount == 0);
		assertNull(shadowOf(notifications).getNotification(0));
		// The failure notice is posted as a separate notification, not under id 0. Its content
		// intent reopens this screen with the same picture path, ready to send again.
		Notification failed = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("分享失败", shadowOf(failed).getContentTitle());
		Intent retry = shadowOf(failed.contentIntent).getSavedIntent();
		assertEquals(PictureSharingActivityViaUmeng.class.getName(), retry.getComponent().getClassName());
		assertEquals(photo.getPath(), retry.getStringExtra("picture_path"));

		// Once the picture file is deleted, readFileBytes gives an empty array rather than
		// throwing.
		PictureSharingActivityViaUmeng fourth = open(PictureSharingActivityViaUmeng.class, null);
		assertTrue(photo.delete());
		assertEquals(0, fourth.readFileBytes().length);
	}
}
