/*
 * Tests the game screen reached from menu row 0. A shake draws a question from the current mode's
 * raw text list. Pressing start spins the bottle and lifts the shake lock. The mode chooser swaps
 * the title and list, and shakes are ignored while the drawer is open. The camera arrow opens
 * sharing, and the recorder arrow stores a record. Before each test a shadow accelerometer is
 * registered, the app is started and row 0 is tapped. A shake is sent as accelerometer events to
 * every registered listener. Results of started activities are delivered by hand through the
 * shadow activity.
 */
package com.talbevia.fragment;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.TextView;

import com.statestore.MyApplication;
import com.talbevia.AppDriver;
import com.talbevia.activity.ChooseActivity;
import com.talbevia.activity.MainActivity;
import com.talbevia.activity.PictureSharingActivity;
import com.talbevia.activity.R;
import com.talbevia.db.Record;
import com.talbevia.db.RecordManager;
import com.talbevia.tools.StoragePaths;
import com.talbevia.widget.RotateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
	private MainActivity activity;
	private MyApplication app;
	private GameFragment game;
	private Sensor accelerometer;
	/**
	 * The value last sent on all three axes. It alternates between 0 and 30.
	 */
	private float lastValue;

	/** A recorder's content provider: one row whose _data names the recorded file. */
	public static class RecorderProvider extends ContentProvider {
		/**
		 * Set by the test before the recorder result is delivered. Every query answers with this
		 * one path, whatever the uri, projection or selection.
		 */
		static String recordedPath;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
			cursor.addRow(new Object[] {recordedPath});
			return cursor;
		}

		/**
		 * The remaining operations do nothing and report that nothing changed.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Starts the app with an accelerometer and goes from the menu to 主页. */
	@Before
	public void openGameScreen() throws InterruptedException {
		// The accelerometer is added before AppDriver.start, so it is already present when the app
		// asks for sensors.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		activity = AppDriver.start();
		app = (MyApplication) activity.getApplication();
		AppDriver.tapMenu(activity, 0);
		// After row 0 is tapped, main_mainview holds the GameFragment.
		game = (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_mainview);
	}

	private void settle() {
		AppDriver.settle(activity);
	}

	/** One accelerometer event 60 ms after the last (the detector reads the wall clock), far from the last one. */
	private void shake() throws InterruptedException {
		// The real 60 ms sleep spaces the events on the wall clock the detector reads. The value
		// flips 0, 30, 0, so each event differs from the last by 30 on every axis.
		Thread.sleep(60);
		lastValue = lastValue == 0 ? 30 : 0;
		SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {lastValue, lastValue, lastValue}).build();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(event);
	}

	private List<String> questions(int rawId) throws IOException {
		// Reads the raw resource as UTF-8 and splits it on newlines, giving the list a drawn
		// question must belong to.
		return Arrays.asList(new String(activity.getResources().openRawResource(rawId).readAllBytes(), StandardCharsets.UTF_8).split("\n"));
	}

	private String shownQuestion() {
		return ((TextView) game.getView().findViewById(R.id.question_text)).getText().toString();
	}

	/**
	 * Tapping the question panel must start ChooseActivity, which is then built from that intent.
	 * For optionId 0 a touch at (1,1) is sent instead of a click. Either way it finishes, and its
	 * result code and intent are fed back to the main activity.
	 */
	private void chooseMode(int optionId) {
		game.getView().findViewById(R.id.question_panel).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseActivity.class.getName(), started.getComponent().getClassName());
		ChooseActivity choose = Robolectric.buildActivity(ChooseActivity.class, started).setup().get();
		if (optionId == 0) {
			choose.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		} else {
			choose.findViewById(optionId).performClick();
		}
		assertTrue(choose.isFinishing());
		shadowOf(activity).receiveResult(started, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		settle();
	}

	private String title() {
		return ((TextView) game.getView().findViewById(R.id.question_title)).getText().toString();
	}

	@Test
	public void shakeDrawsAPartyQuestionUntilStartIsPressed() throws IOException, InterruptedException {
		// Shaking before start shows the drawn text, flips to child 1 of the question flipper,
		// plays the shake sound and sets the shake lock.
		assertEquals("聚会助手", title());
		shake();
		shake();
		String first = game.currentQuestion;
		assertTrue(questions(R.raw.party).contains(first));
		assertEquals(first, shownQuestion());
		assertEquals(1, game.questionFlipper.getDisplayedChild());
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.shake));
		assertTrue(app.isShakeLocked());

		// With the lock on, currentQuestion is cleared to show that further shakes draw nothing.
		game.currentQuestion = null;
		shake();
		shake();
		assertNull(game.currentQuestion);

		// Start spins the bottle. After a settle its angle has changed, the step is 2 and the lock
		// is off, so shakes draw again.
		game.startButton.performClick();
		float before = game.rotateView.getAngle();
		settle();
		assertNotEquals(before, game.rotateView.getAngle(), 0.01f);
		assertEquals(2, game.currentStep);
		assertFalse(app.isShakeLocked());
		shake();
		shake();
		assertTrue(questions(R.raw.party).contains(game.currentQuestion));
		assertEquals(game.currentQuestion, shownQuestion());
	}

	@Test
	public void resumingWithoutABottleLoadsItAgain() throws Exception {
		// Reflection clears RotateView's private bitmap. Pause then resume must load it again.
		Field bitmap = RotateView.class.getDeclaredField("bitmap");
		bitmap.setAccessible(true);
		bitmap.set(game.rotateView, null);
		game.onPause();
		game.onResume();
		assertNotNull(game.rotateView.getBitmap());
	}

	@Test
	public void choosingAModeSwitchesTheQuestionList() throws IOException, InterruptedException {
		// Option 1 switches to the R.raw.truth list. Option 2 switches to R.raw.dare and also
		// flips the panel back to child 0.
		chooseMode(R.id.choose_option1_layout);
		assertEquals("真心话", title());
		shake();
		shake();
		assertTrue(questions(R.raw.truth).contains(game.currentQuestion));

		chooseMode(R.id.choose_option2_layout);
		assertEquals("大冒险", title());
		assertEquals(0, game.questionFlipper.getDisplayedChild());
		shake();
		shake();
		assertTrue(questions(R.raw.dare).contains(game.currentQuestion));

		// A touch instead of an option leaves the mode as it was: title and lines stay the dare
		// ones.
		chooseMode(0);
		assertEquals("大冒险", title());
		assertEquals(questions(R.raw.dare), game.lines);
	}

	@Test
	public void shakeIsIgnoredWhileTheDrawerIsOpen() throws InterruptedException {
		// While the drawer is open, the application's isDrawerOpened flag is set and shakes draw
		// nothing. Closing it lets the next pair draw.
		game.drawer.open();
		assertTrue(app.isDrawerOpened());
		shake();
		shake();
		assertNull(game.currentQuestion);
		game.drawer.close();
		assertFalse(app.isDrawerOpened());
		shake();
		shake();
		assertNotNull(game.currentQuestion);
	}

	@Test
	public void cameraPhotoOpensSharing() throws InterruptedException {
		// A question is drawn first so the sharing intent can be checked to carry it.
		shake();
		shake();
		game.drawer.open();
		game.getView().findViewById(R.id.left_arrow).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera intent's EXTRA_OUTPUT names a .jpg file that already exists in the images
		// directory.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(photo.exists());
		assertTrue(photo.getName().endsWith(".jpg"));
		assertEquals(new File(StoragePaths.imagesDir), photo.getParentFile());

		// RESULT_OK with no data is enough. The fragment uses the file it chose and opens sharing
		// with that path and the current question.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Intent sharing = shadowOf(activity).getNextStartedActivity();
		assertEquals(PictureSharingActivity.class.getName(), sharing.getComponent().getClassName());
		assertEquals(photo.getPath(), new File(sharing.getStringExtra("picture_path")).getPath());
		assertEquals(game.currentQuestion, sharing.getStringExtra("current_question_in_use"));
	}

	@Test
	public void recordedAnswerIsStoredWithItsQuestion() throws IOException, InterruptedException {
		Robolectric.setupContentProvider(RecorderProvider.class, "recorder");
		File recorded = new File(activity.getCacheDir(), "recording.3gpp");
		try (FileOutputStream out = new FileOutputStream(recorded)) {
			out.write("voice".getBytes());
		}
		RecorderProvider.recordedPath = recorded.getPath();
		Uri uri = Uri.parse("content://recorder/audio/1");

		game.getView().findViewById(R.id.right_arrow).performClick();
		Intent recorder = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, recorder.getAction());
		// A cancelled result must store nothing.
		shadowOf(activity).receiveResult(recorder, Activity.RESULT_CANCELED, null);
		RecordManager records = new RecordManager(activity.getApplicationContext());
		assertTrue(records.getRecords().isEmpty());

		// An OK result carries the content URI. The fragment reads _data from it and moves the
		// file into the records directory, keeping .3gpp and its contents, then stores one record
		// with the question text asserted here.
		shadowOf(activity).receiveResult(recorder, Activity.RESULT_OK, new Intent().setData(uri));
		ArrayList<Record> stored = records.getRecords();
		assertEquals(1, stored.size());
		assertEquals("我的真心话1", stored.get(0).getQuestion());
		File moved = new File(stored.get(0).getPath());
		assertEquals(new File(StoragePaths.recordsDir), moved.getParentFile());
		assertTrue(moved.getName().endsWith(".3gpp"));
		assertEquals("voice", new String(Files.readAllBytes(moved.toPath())));
		assertFalse(recorded.exists());
	}
}
