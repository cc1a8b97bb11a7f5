/*
 * Works like PictureSharingActivity, but authorization state comes from UMInfoAgent. The back,
 * send and three icon buttons each get their own listener class built with this activity. The
 * icons, the caption box and the toggles are package-visible, and readFileBytes returns the
 * picture file's bytes. A progress dialog that is still showing is dismissed by back and on
 * destroy.
 */
package com.talbevia.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.statestore.MyApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMInfoAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class PictureSharingActivityViaUmeng extends Activity {
	/**
	 * These are static, so the counts and the pending list are shared by every instance of this
	 * activity in the process and outlive any one of them.
	 */
	static int finishedShareCount = 0, startedShareCount = 0;
	static ArrayList pendingShares = new ArrayList();
	private Button backButton;
	private Button shareButton;
	private ImageView pictureView;
	TextView countText;
	EditText contentEdit;
	ImageView weiboIcon;
	ImageView renrenIcon;
	ImageView tencentIcon;
	
	private String picturePath;
	private Bitmap picture;
	Context context;
	private String currentQuestion;
	NotificationManager notificationManager;
	private ProgressDialog progressDialog;

	private final int stateSina = 1;
	private final int stateWeibo = 2;
	private final int stateRenren = 3;
	private final int stateNone = 0;
	private final int stateQq = 1;
	private int shareState = stateNone;
	private MyApplication app;
	/**
	 * An instance field, unlike the static pending list, so it starts empty for each new screen.
	 */
	ArrayList failedShares = new ArrayList();

	boolean weiboEnabled = true;
	boolean renrenEnabled = true;
	boolean qqEnabled = true;
	
	protected boolean active = true;
		
	/**
	 * Returns the whole picture file as bytes, read one byte at a time through the buffer. An
	 * IOException while reading is logged, and the bytes read so far are returned; a file that
	 * cannot be opened gives none.
	 */
	final byte[] readFileBytes() {
		BufferedInputStream bis = null;
		try {
			FileInputStream fis = new FileInputStream(new File(picturePath));
			bis = new BufferedInputStream(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return new byte[0];
		}
		int buf;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// read() returns one byte as 0 to 255, or -1 at end of file, which ends the loop.
			while ((buf = bis.read()) != -1) {
				baos.write(buf);
			}
			bis.close(); 
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//此次调用在初始化view结构之前，故而在请requestWindowFeature之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picture_sharing_layout);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		context = this;
		app = (MyApplication)getApplicationContext();
		
		Intent intent = getIntent();
		// The starting intent must carry extras; "picture_path" names the file that is shown and
		// read.
		picturePath = intent.getExtras().getString("picture_path");
		currentQuestion = intent.getExtras().getString("current_question_in_use");
		
		BitmapFactory.Options options = new BitmapFactory.Options();  
		// Uses half width and half height for the preview; the file itself is left untouched for
		// readFileBytes.
		options.inSampleSize = 2;
		picture = BitmapFactory.decodeFile(picturePath, options); 

		pictureView = (ImageView) findViewById(R.id.picture_sharing_picture);
		pictureView.setImageBitmap(picture);
		
		shareButton = (Button) findViewById(R.id.send_button);
		backButton = (Button) findViewById(R.id.segment_button);
		
		contentEdit = (EditText) findViewById(R.id.content_editText);
		countText = (TextView) findViewById(R.id.character_count_text);
		
		/* restore sharing configuration */
		SharedPreferences sp = getSharedPreferences("adventure", MODE_PRIVATE);
		
		// Each icon turns colored only when its toggle (default true) is on and UMInfoAgent
		// reports the platform as authorized; otherwise the layout's image stays.
		renrenEnabled = sp.getBoolean("renren", true);
		renrenIcon = (ImageView) findViewById(R.id.renren_icon);
		if (renrenEnabled && UMInfoAgent.isOauthed(context, SHARE_MEDIA.RENREN)) {
			renrenIcon.setImageResource(R.drawable.renren_icon);
		}
		
		weiboEnabled = sp.getBoolean("weibo", true);
		weiboIcon = (ImageView) findViewById(R.id.weibo_icon);
		if (weiboEnabled && UMInfoAgent.isOauthed(context, SHARE_MEDIA.SINA)) {
			weiboIcon.setImageResource(R.drawable.sina_weibo_icon);
		}
		
		// The Tencent toggle is stored under "qq" here, while PictureSharingActivity uses
		// "tencent" for it.
		qqEnabled = sp.getBoolean("qq", true);
		tencentIcon = (ImageView) findViewById(R.id.tencent_icon);
		if (qqEnabled && UMInfoAgent.isOauthed(context, SHARE_MEDIA.TENCENT)) {
			tencentIcon.setImageResource(R.drawable.tencent_weibo_icon);
		}

		if (currentQuestion == null){
			contentEdit.setText("这是我在玩真心话大冒险时拍的照片，和我一起来玩吧！");
		} else {
			contentEdit.setText("一起来玩真心话大冒险吧！" + currentQuestion);
		}
		// Initial counter text; for example, a 30-character caption shows "30 / 140".
		countText.setText(contentEdit.getEditableText().length() + " / 140");
		
		// Back, send and each icon get separate listener objects rather than a shared onClick.
		contentEdit.addTextChangedListener(new PictureSharingViaUmengTextWatcher(this));	
		backButton.setOnClickListener(new PictureSharingBackListener(this));
		shareButton.setOnClickListener(new ShareSubmitListener(this));	
		weiboIcon.setOnClickListener(new SinaOauthClickListener(this));
		renrenIcon.setOnClickListener(new RenrenOauthClickListener(this));
		tencentIcon.setOnClickListener(new TencentOauthClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// A dialog that is still showing when its activity is destroyed leaks its window, so it is
		// dismissed first.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back while the dialog is showing only dismisses it and consumes the key; the screen
			// stays and no analytics event is sent.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				return true;
			}
			MobclickAgent.onEvent(context, "EVENT_BACK_FROM_PICTURE_SHARING");
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
