/*
 * Runs the shake-to-draw game screen. It loads the question lines for the chosen mode from a raw
 * resource, owns the ShakeDetector whose listener is QuestionShakeListener, and handles the
 * results of the camera, mode-chooser and recording activities. onCreateView builds the views and
 * helpers, loads mode 3 and installs the shake listener. onPause pauses the detector, and onResume
 * restarts it unless the application reports shaking as locked. The static helpers let listener
 * classes in this package use its private parts, and photo and recording results end by
 * broadcasting the "refresh views" action.
 */
package com.talbevia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talbevia.activity.PictureSharingActivity;
import com.talbevia.activity.R;
import com.talbevia.activity.ShakeDetector;
import com.talbevia.db.Record;
import com.talbevia.db.RecordManager;
import com.talbevia.tools.FileUtil;
import com.talbevia.tools.StoragePaths;
import com.talbevia.widget.MultiDirectionSlidingDrawer;
import com.talbevia.widget.RotateView;
import com.statestore.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public final class GameFragment extends Fragment {
	/**
	 * currentStep starts at 1 and lines stays empty until applyMode fills it; the three request
	 * codes equal the case labels 100, 110 and 120 in onActivityResult.
	 */
	public GameFragment() {
		this.animationDone = false;
		this.currentStep = 1;
		this.lines = new ArrayList();
		this.REQUEST_CAMERA = 100;
		this.REQUEST_CHOOSE = 110;
		this.REQUEST_RECORD = 120;
	}

	/**
	 * Returns a slash, the current local time as year-month-day-hour-minute-second joined by
	 * hyphens, then the suffix; names resolve only to the second, so two calls in the same second
	 * produce the same name.
	 */
	private String buildFilePath(String suffix) {
		this.currentDate = new Date(System.currentTimeMillis());
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		return "/" + this.dateFormat.format(this.currentDate) + suffix;
	}

	/**
	 * Produces the createtime text; its fixed-width yyyy-MM-dd HH:mm:ss form sorts as text in time
	 * order, which the descending sort in getRecords depends on.
	 */
	private static String currentDateTime() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	/**
	 * Appends each UTF-8 line of the stream to lines without clearing it first, so callers clear
	 * lines beforehand; a read error is printed and keeps the lines read so far, and finally
	 * closes stream and reader.
	 */
	private void readLines(InputStream stream) {
		InputStreamReader reader;
		try {
			reader = new InputStreamReader(stream, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			reader = null;
			e.printStackTrace();
		}

		BufferedReader bufferedReader = new BufferedReader(reader);

		try {
			for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
				this.lines.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	public final ShakeDetector getShakeDetector() {
		return this.shakeDetector;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
			case 100:
				// photoFile must already point at the photo before the camera was launched.
				if(resultCode == Activity.RESULT_OK) {
					MobclickAgent.onEvent(this.activity, "EVENT_USE_CAMERA");
					Intent refreshIntent = new Intent();
					refreshIntent.setAction("refresh views");
					this.activity.sendBroadcast(refreshIntent);
					Intent sharingIntent = new Intent();
					sharingIntent.setClass(this.activity, PictureSharingActivity.class);
					sharingIntent.putExtra("picture_path", this.photoFile.toString());
					sharingIntent.putExtra("current_question_in_use", this.currentQuestion);
					// Request code 654 has no case in this switch, so the sharing activity's
					// result goes to the default branch.
					this.startActivityForResult(sharingIntent, 654);
				}
				break;
			case 110:
				if(resultCode == Activity.RESULT_OK) {
					// The chooser returns the mode as the string extra Choose; parseInt throws on
					// a missing or non-numeric value.
					this.chosenMode = Integer.parseInt(intent.getStringExtra("Choose"));
					if(this.app.isDrawerOpened()) {
						this.drawer.close();
						this.app.setDrawerOpened(false);
					}

					// Modes 1 to 3 load their own file and title and clear the shake lock; any
					// other value falls back to mode 3's file and title and restarts the detector
					// without touching the lock.
					switch(this.chosenMode) {
						case 1:
							this.applyMode(this.chosenMode);
							this.titleText.setText("真心话");
							this.questionFlipper.setDisplayedChild(0);
							this.app.setShakeLocked(false);
							this.shakeDetector.start();
							break;
						case 2:
							this.applyMode(this.chosenMode);
							this.titleText.setText("大冒险");
							this.questionFlipper.setDisplayedChild(0);
							this.app.setShakeLocked(false);
							this.shakeDetector.start();
							break;
						case 3:
							this.applyMode(this.chosenMode);
							this.titleText.setText("聚会助手");
							this.questionFlipper.setDisplayedChild(0);
							this.app.setShakeLocked(false);
							this.shakeDetector.start();
							break;
						default:
							this.applyMode(3);
							this.titleText.setText("聚会助手");
							if(this.app.isDrawerOpened()) {
								this.drawer.close();
								this.app.setDrawerOpened(false);
							}

							this.questionFlipper.setDisplayedChild(0);
							this.shakeDetector.start();
					}
				}
				break;
			case 120:
				if(resultCode == Activity.RESULT_OK) {
					MobclickAgent.onEvent(this.activity, "EVENT_USE_RECORD");

					try {
						// The target file is created before the recording's location is read; if
						// the directory or file can't be made, the result is dropped.
						String recordsDir = StoragePaths.recordsDir;
						FileUtil.makeDirs(recordsDir);
						this.recordFile = FileUtil.createFile(this.buildFilePath(".3gpp"), recordsDir);
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}

					Uri uri = intent.getData();
					String[] projection = new String[]{"_data"};
					// Reads the recording's file path from the _data column of the returned
					// content URI, then moves that file onto recordFile.
					Cursor cursor = this.activity.managedQuery(uri, projection, null, null, null);
					int columnIndex = cursor.getColumnIndexOrThrow("_data");
					cursor.moveToFirst();
					String recordedPath = cursor.getString(columnIndex);
					(new File(recordedPath)).renameTo(this.recordFile);
					Intent refreshIntent;
					// With no current question, the per-activity recordCount preference is
					// incremented and used in the title; the first such recording stores 1 and
					// gets 我的真心话1, the third gets 我的真心话3.
					if(this.currentQuestion == null) {
						SharedPreferences preferences = this.activity.getPreferences(Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("recordCount", preferences.getInt("recordCount", 0) + 1);
						editor.commit();
						Record record2 = new Record(this.recordFile.getPath(), currentDateTime(), "我的真心话" + preferences.getInt("recordCount", 1));
						this.recordManager.addRecord(record2);
						refreshIntent = new Intent();
						refreshIntent.setAction("refresh listview");
						this.activity.sendBroadcast(refreshIntent);
						refreshIntent = new Intent();
						refreshIntent.setAction("refresh views");
						this.activity.sendBroadcast(refreshIntent);
					} else {
						Record record = new Record(this.recordFile.getPath(), currentDateTime(), this.currentQuestion.trim());
						this.recordManager.addRecord(record);
						refreshIntent = new Intent();
						refreshIntent.setAction("refresh listview");
						this.activity.sendBroadcast(refreshIntent);
						refreshIntent = new Intent();
						refreshIntent.setAction("refresh views");
						this.activity.sendBroadcast(refreshIntent);
					}
				}
				break;
			default:
				break;
		}

	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v("GameFragment", "onCreateView()");
		final View view = inflater.inflate(R.layout.game_fragment, container, false);
		// activity, app and appContext are set first because the helpers and listeners created
		// below read them.
		this.activity = this.getActivity();
		this.app = (MyApplication)this.activity.getApplicationContext();
		this.appContext = this.activity.getApplicationContext();
		this.pictureView = (ImageView)view.findViewById(R.id.picture);
		this.rotateView = (RotateView)view.findViewById(R.id.rotate_view);
		this.rotateView.loadBitmap();
		// Work that needs pictureView's measured layout is deferred to a global-layout callback.
		this.pictureView.getViewTreeObserver().addOnGlobalLayoutListener(new PictureLayoutListener(this));
		this.recordManager = new RecordManager(this.appContext);
		// The detector starts listening when constructed, but its listener is attached only at the
		// end of this method; setShakeDetector also stores it on the application.
		this.shakeDetector = new ShakeDetector(this.appContext);
		this.app.setShakeDetector(this.shakeDetector);
		this.leftArrow = (ImageView)view.findViewById(R.id.left_arrow);
		this.rightArrow = (ImageView)view.findViewById(R.id.right_arrow);
		this.drawer = (MultiDirectionSlidingDrawer)view.findViewById(R.id.drawer);
		this.drawerHandle = (ImageView)view.findViewById(R.id.drawer_handle);
		this.titleText = (TextView)view.findViewById(R.id.question_title);
		this.questionPanel = (RelativeLayout)view.findViewById(R.id.question_panel);
		this.questionPanel.setOnClickListener(new QuestionPanelClickListener(this));
		this.questionFlipper = (ViewFlipper)view.findViewById(R.id.question_flipper);
		this.startButton = (Button)view.findViewById(R.id.start_button);
		this.tipText = (TextView)view.findViewById(R.id.tip_text);
		this.rightArrow.setOnClickListener(new RightArrowClickListener(this));
		this.leftArrow.setOnClickListener(new LeftArrowClickListener(this));
		this.drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		this.drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		this.chosenMode = 3;

		// Two simultaneous streams on the system audio stream; soundId is the handle that playback
		// of the shake sound uses.
		this.soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
		this.soundId = this.soundPool.load(this.activity.getBaseContext(), R.raw.shake, 0);
		this.applyMode(this.chosenMode);
		this.shakeDetector.setListener(new QuestionShakeListener(this));
		return view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The pool is released together with the view, and onCreateView makes a new one.
		this.soundPool.release();
	}

	@Override
	public final void onDestroy() {
		Log.v("GameFragment", "onDestroy()");
		super.onDestroy();
	}

	@Override
	public final void onDetach() {
		Log.v("GameFragment", "onDetach()");
		super.onDetach();
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.shakeDetector.pause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Restart only when the application does not report shaking as locked; the rotate view's
		// bitmap is reloaded when it is missing or recycled.
		if(!((MyApplication)this.getActivity().getApplicationContext()).isShakeLocked()) {
			this.shakeDetector.start();
		}

		if(this.rotateView.getBitmap() == null || this.rotateView.getBitmap().isRecycled()) {
			this.rotateView.loadBitmap();
		}
	}

	/**
	 * Clears lines and reloads them with the title: 1 reads R.raw.truth, 2 reads R.raw.dare, and
	 * any other value reads R.raw.party.
	 */
	private void applyMode(int mode) {
		switch(mode) {
			case 1:
				this.lines.clear();
				this.titleText.setText("真心话");
				this.readLines(this.getResources().openRawResource(R.raw.truth));
				break;
			case 2:
				this.lines.clear();
				this.titleText.setText("大冒险");
				this.readLines(this.getResources().openRawResource(R.raw.dare));
				break;
			default:
				this.lines.clear();
				this.titleText.setText("聚会助手");
				this.readLines(this.getResources().openRawResource(R.raw.party));
		}

	}

	/**
	 * Lets listener classes in this package reach the private buildFilePath.
	 */
	static String newFilePath(GameFragment fragment, String suffix) {
		return fragment.buildFilePath(suffix);
	}

	/**
	 * The in and out animations are set before showNext so the switch animates; each call then
	 * sets animationDone and installs a new StartButtonClickListener.
	 */
	static void showNextQuestion(GameFragment fragment) {
		fragment.questionFlipper.setInAnimation(AnimationUtils.loadAnimation(fragment.appContext, R.anim.anim_in));
		fragment.questionFlipper.setOutAnimation(AnimationUtils.loadAnimation(fragment.appContext, R.anim.anim_out));
		fragment.startButton.setClickable(true);
		fragment.questionFlipper.showNext();
		fragment.animationDone = true;
		fragment.startButton.setOnClickListener(new StartButtonClickListener(fragment));
	}

	static void setSecondStep(GameFragment fragment) {
		fragment.currentStep = 2;
	}

	public TextView tipText;
	Button startButton;
	private Date currentDate;
	private SimpleDateFormat dateFormat;
	MultiDirectionSlidingDrawer drawer;
	ImageView drawerHandle;
	private ImageView leftArrow;
	ImageView pictureView;
	File photoFile;
	private ImageView rightArrow;
	RotateView rotateView;
	private RelativeLayout questionPanel;
	private TextView titleText;
	ShakeDetector shakeDetector;
	private File recordFile;
	MyApplication app;
	private RecordManager recordManager;
	int pendingFlag;
	private int chosenMode;
	boolean animationDone;
	int currentStep;
	/**
	 * Question lines of the active mode, replaced on every applyMode call.
	 */
	ArrayList lines;
	Activity activity;
	Context appContext;
	ViewFlipper questionFlipper;
	/**
	 * Question on screen; when null, a recording gets a numbered default title.
	 */
	String currentQuestion;
	SoundPool soundPool;
	int soundId;
	private final int REQUEST_CAMERA;
	private final int REQUEST_CHOOSE;
	private final int REQUEST_RECORD;
}
