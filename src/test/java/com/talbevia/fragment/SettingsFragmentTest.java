package com.talbevia.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talbevia.AppDriver;
import com.talbevia.activity.ContactUsActivity;
import com.talbevia.activity.MainActivity;
import com.talbevia.activity.R;
import com.talbevia.social.RenrenProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
	private MainActivity activity;
	private ListView socialList;
	private ListView aboutList;

	/** Starts the app and opens 设置 from the menu. */
	@Before
	public void openSettings() throws InterruptedException {
		activity = AppDriver.start();
		AppDriver.tapMenu(activity, 3);
		socialList = activity.findViewById(R.id.social_list);
		aboutList = activity.findViewById(R.id.about_list);
	}

	/**
	 * A negative type means no active network; otherwise a connected network of that
	 * ConnectivityManager type.
	 */
	private void network(int type) {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Waits for the toast that a background answer posts to the UI thread. */
	private String awaitToast() throws InterruptedException {
		// Cleared first so a toast from an earlier step is not taken, then polled up to 200 times
		// 10 ms apart (about 2 s), idling the main looper so runnables posted from worker threads
		// run.
		ShadowToast.reset();
		for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private String checkForUpdate(int type, String versionCode) throws Exception {
		network(type);
		File server = new File(activity.getFilesDir(), "update.properties");
		server.delete();
		if (versionCode != null) {
			File apk = new File(activity.getCacheDir(), "game-2.apk");
			Files.write(apk.toPath(), "apk".getBytes());
			// versionCode is compared with the installed version; apk points at the cache file a
			// download later copies.
			Files.write(server.toPath(), ("versionCode=" + versionCode + "\nversionName=2.0\nlog=新题目\napk=" + apk.getPath() + "\n").getBytes("UTF-8"));
		}
		ShadowToast.reset();
		aboutList.performItemClick(aboutList.getChildAt(1), 1, 0);
		return type < 0 ? ShadowToast.getTextOfLatestToast() : awaitToast();
	}

	private AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void listsTheRowsAndOpensAboutUs() {
		String[] about = {"关于我们", "版本检测", "用户反馈"};
		String[] social = {"人人", "腾讯微博", "新浪微博"};
		for (int i = 0; i < 3; i++) {
			assertEquals(about[i], ((TextView) aboutList.getChildAt(i).findViewById(R.id.settings_item_title)).getText().toString());
			assertEquals(social[i], ((TextView) socialList.getChildAt(i).findViewById(R.id.social_item_title)).getText().toString());
			assertTrue(socialList.getChildAt(i).findViewById(R.id.social_item_button) instanceof Button);
		}
		aboutList.performItemClick(aboutList.getChildAt(0), 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ContactUsActivity.class.getName(), started.getComponent().getClassName());
		ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, started).setup().get();
		contact.findViewById(R.id.contact_button).performClick();
		assertTrue(contact.isFinishing());
	}

	@Test
	public void updateCheckAnswersForEachCase() throws Exception {
		assertEquals("请连接网络", checkForUpdate(-1, "2"));
		assertEquals("没有wifi连接， 只在wifi下更新", checkForUpdate(ConnectivityManager.TYPE_MOBILE, "2"));
		assertEquals("超时", checkForUpdate(ConnectivityManager.TYPE_WIFI, null));
		assertEquals("没有更新", checkForUpdate(ConnectivityManager.TYPE_WIFI, "1"));
		assertEquals("有更新", checkForUpdate(ConnectivityManager.TYPE_WIFI, "2"));

		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("新题目", shadowOf(dialog).getMessage().toString());
		// Confirming copies the apk on a worker thread; a complete copy reports result 1, which
		// the app shows as this toast.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("download result : 1", awaitToast());
		// The copy keeps the apk's file name inside the public Downloads folder.
		File copied = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "game-2.apk");
		assertEquals("apk", new String(Files.readAllBytes(copied.toPath())));
	}

	@Test
	public void feedbackIsStoredAndAnEmptyOneRefused() throws IOException {
		File store = new File(activity.getFilesDir(), "feedback.txt");
		aboutList.performItemClick(aboutList.getChildAt(2), 2, 0);
		AlertDialog dialog = latestDialog();
		EditText box = (EditText) shadowOf(dialog).getView();
		// With the box empty the send button writes nothing and leaves the dialog open.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(store.exists());
		assertTrue(dialog.isShowing());
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		box.setText("好玩");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(new String(Files.readAllBytes(store.toPath()), "UTF-8").contains("好玩"));
		assertFalse(dialog.isShowing());
	}

	private void signIn(int row, String name) {
		socialList.getChildAt(row).findViewById(R.id.social_item_button).performClick();
		AlertDialog dialog = latestDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void socialButtonsSignIn() {
		RenrenProvider renren = new RenrenProvider(activity);
		// An empty account completes sign-in without a uid and stores nothing, so RenrenProvider
		// still reports unauthorized.
		signIn(0, "");
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertFalse(renren.isAuthorized());
		signIn(0, "alice");
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
		assertTrue(renren.isAuthorized());

		network(-1);
		// Reset so the null check below sees only dialogs opened by the offline clicks.
		ShadowDialog.reset();
		ShadowToast.reset();
		socialList.getChildAt(0).findViewById(R.id.social_item_button).performClick();
		assertEquals("请连接网络", ShadowToast.getTextOfLatestToast());
		socialList.getChildAt(2).findViewById(R.id.social_item_button).performClick();
		assertNull(ShadowDialog.getLatestDialog());
		socialList.getChildAt(1).findViewById(R.id.social_item_button).performClick();
		assertTrue(latestDialog().isShowing());
	}
}
