package com.talbevia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talbevia.AppDriver;
import com.talbevia.activity.MainActivity;
import com.talbevia.activity.R;
import com.talbevia.db.Record;
import com.talbevia.db.RecordManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordListFragmentTest {
	private MainActivity activity;
	private GameFragment game;

	@Before
	public void startApp() throws InterruptedException {
		activity = AppDriver.start();
		game = (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_mainview);
		// Registered under the authority "recorder" so the content URIs that record() hands back
		// reach this provider.
		Robolectric.setupContentProvider(GameFragmentTest.RecorderProvider.class, "recorder");
	}

	private void settle() {
		AppDriver.settle(activity);
	}

	/** Records an answer on the game screen: the recorder's result names a new file. */
	private void record(String name) throws Exception {
		File recorded = new File(activity.getCacheDir(), name);
		Files.write(recorded.toPath(), name.getBytes());
		GameFragmentTest.RecorderProvider.recordedPath = recorded.getPath();
		game.getView().findViewById(R.id.right_arrow).performClick();
		// The Intent the arrow click started; the result has to be delivered against it to reach
		// the fragment's request.
		Intent recorder = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://recorder/" + name)));
	}

	private ListView openRecordings() {
		AppDriver.tapMenu(activity, 2);
		View view = activity.getSupportFragmentManager().findFragmentById(R.id.main_mainview).getView();
		// Follows first children down to the ListView; a level that is not a ViewGroup before the
		// list is found throws ClassCastException.
		while (!(view instanceof ListView)) {
			view = ((ViewGroup) view).getChildAt(0);
		}
		return (ListView) view;
	}

	private String row(ListView list, int position, int textId) {
		return ((TextView) list.getChildAt(position).findViewById(textId)).getText().toString();
	}

	@Test
	public void listsRecordingsNewestFirstOrSaysThereAreNone() throws Exception {
		ListView list = openRecordings();
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
		// Menu index 0 goes back to the game screen before recording.
		AppDriver.tapMenu(activity, 0);

		record("first.3gpp");
		// Waits over a second so the two creation times differ, which the strict ordering check at
		// the end needs.
		Thread.sleep(1100);
		// The trailing space is dropped from the row title checked below.
		game.currentQuestion = "你最害怕什么？ ";
		record("second.3gpp");
		// The returned list is ignored and later checks use the first ListView, so reopening the
		// screen must refresh that same view.
		openRecordings();
		assertEquals(View.GONE, list.getEmptyView().getVisibility());
		assertEquals(2, list.getChildCount());
		// Index 0 of the stored records is the newest, the one shown in row 0.
		ArrayList<Record> stored = new RecordManager(activity).getRecords();
		assertEquals("你最害怕什么？", row(list, 0, android.R.id.text1));
		assertEquals(stored.get(0).getCreateTime(), row(list, 0, android.R.id.text2));
		assertEquals("我的真心话1", row(list, 1, android.R.id.text1));
		assertTrue(stored.get(0).getCreateTime().compareTo(stored.get(1).getCreateTime()) > 0);
	}

	@Test
	public void tappingARowPlaysAndStopsIt() throws Exception {
		record("a.3gpp");
		Thread.sleep(1100);
		record("b.3gpp");
		for (Record record : new RecordManager(activity).getRecords()) {
			// Each stored path gets a 2000 ms media entry so ShadowMediaPlayer can prepare and
			// play it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(record.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		}
		ListView list = openRecordings();
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle();
		assertTrue(row(list, 0, android.R.id.text2).contains("正在播放"));
		list.performItemClick(list.getChildAt(0), 0, 0);
		settle();
		assertFalse(row(list, 0, android.R.id.text2).contains("正在播放"));

		list.performItemClick(list.getChildAt(0), 0, 0);
		// Starting row 1 while row 0 plays moves the playing mark from row 0 to row 1.
		list.performItemClick(list.getChildAt(1), 1, 0);
		settle();
		assertFalse(row(list, 0, android.R.id.text2).contains("正在播放"));
		assertTrue(row(list, 1, android.R.id.text2).contains("正在播放"));

		// 2500 ms passes the 2000 ms duration, so playback completes and the mark clears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		settle();
		assertFalse(row(list, 1, android.R.id.text2).contains("正在播放"));
	}
}
