/*
 * Lets the user edit a caption for a saved picture and send it to Weibo, Renren and Tencent
 * through ShareService. Each platform has an on/off toggle stored in the "adventure" preferences.
 * Tapping a platform's icon flips its toggle when the provider is authorized, or otherwise starts
 * authorization. An icon shows its colored image when the platform is both enabled and authorized.
 * Sending re-reads the toggles, collects the platforms that are enabled and authorized, passes
 * them to the service with the text and picture path, and closes the screen.
 */
package com.talbevia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbevia.social.SharePlatform;
import com.talbevia.social.ShareService;
import com.talbevia.tools.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PictureSharingActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private Button shareButton;
	private ImageView pictureView;
	TextView countText;
	private EditText contentEdit;
	private ImageView weiboIcon;
	private ImageView renrenIcon;
	private ImageView tencentIcon;
	
	/**
	 * Read from the "picture_path" extra; it is used both to decode the preview and as the path
	 * handed to ShareService.
	 */
	private String picturePath;
	private Bitmap picture;
	private com.talbevia.social.WeiboProvider weiboShare;
	private com.talbevia.social.RenrenProvider renrenShare;
	private com.talbevia.social.TencentProvider tencentShare;
	Context context;
	private String currentQuestion;

	private SharedPreferences prefs;
	/**
	 * toggleShare uses this editor and commits each change at once.
	 */
	private SharedPreferences.Editor prefsEditor;

	/**
	 * Defaults used until preferences are read. toggleShare writes only the preferences, so
	 * onResume and the send path re-read them.
	 */
	private boolean weiboEnabled = true;
	private boolean renrenEnabled = true;
	private boolean tencentEnabled = true;
	
	protected boolean active = true;
		
	/**
	 * The switch picks the preference key and provider for the platform. An authorized provider,
	 * online or not, has its stored toggle read (default true), inverted, committed and shown. An
	 * unauthorized provider is sent to authorize when online, or gets a toast when offline.
	 * Example: with no "weibo" entry yet, true is read, false is written and the gray Weibo icon
	 * is set.
	 */
	private void toggleShare(SharePlatform sharePlatform) {
		boolean enabled = false;
		String enabledKey = null;
		
		com.talbevia.social.SocialProvider socialProvider = null;
		switch (sharePlatform) {
		case WEIBO:
			enabled = weiboEnabled;
			enabledKey = "weibo";
			socialProvider = weiboShare;
			break;
		case RENREN:
			enabled = renrenEnabled;
			enabledKey = "renren";
			socialProvider = renrenShare;
			break;
		case TENCENT:
			enabled = tencentEnabled;
			enabledKey = "tencent";
			socialProvider = tencentShare;
			break;
		default:
			break;
		}

		if (NetworkUtils.isNetworkAvailable(this)) {
			if (socialProvider.isAuthorized()) {
				enabled = prefs.getBoolean(enabledKey, true);
				enabled = !enabled;
				prefsEditor.putBoolean(enabledKey, enabled);
				prefsEditor.commit();
				updateShareIcon(enabled, sharePlatform);
			} else {
				socialProvider.authorize();
			}
		} else {
			if (socialProvider.isAuthorized()) {
				enabled = prefs.getBoolean(enabledKey, true);
				enabled = !enabled;
				prefsEditor.putBoolean(enabledKey, enabled);
				prefsEditor.commit();
				updateShareIcon(enabled, sharePlatform);
			} else {
				Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sets the colored icon when enabled and the gray one otherwise; any other platform value
	 * changes nothing.
	 */
	public final void updateShareIcon(boolean enabled, SharePlatform sharePlatform) {
		switch (sharePlatform) {
		case WEIBO:
			if (enabled) {
				weiboIcon.setImageResource(R.drawable.sina_weibo_icon);
			} else {
				weiboIcon.setImageResource(R.drawable.sina_weibo_gray_icon);
			}
			break;
		case RENREN:
			if (enabled) {
				renrenIcon.setImageResource(R.drawable.renren_icon);
			} else {
				renrenIcon.setImageResource(R.drawable.renren_gray_icon);
			}
			break;
		case TENCENT:
			if (enabled) {
				tencentIcon.setImageResource(R.drawable.tencent_weibo_icon);
			} else {
				tencentIcon.setImageResource(R.drawable.tencent_weibo_gray_icon);
			}			
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.segment_button:
			MobclickAgent.onEvent(context, "EVENT_BACK_FROM_PICTURE_SHARING");
			finish();
			break;
			
		case R.id.send_button:
			// A caption longer than 140 characters is refused with a toast; exactly 140 characters
			// is allowed.
			if (contentEdit.getText().length() > 140) { //share text maximum is 140 
				Toast.makeText(getApplicationContext(), "输入内容超过字数限制", Toast.LENGTH_SHORT).show();
			} else {
				if (NetworkUtils.isNetworkAvailable(this)) {
					
					renrenEnabled = prefs.getBoolean("renren", true);
					tencentEnabled = prefs.getBoolean("tencent", true);
					weiboEnabled = prefs.getBoolean("weibo", true);

					ArrayList<SharePlatform> sharePlatforms = new ArrayList<SharePlatform>();
					// A platform goes into the list only when it is authorized and enabled, in the
					// order Weibo, Renren, Tencent. For example, Weibo authorized but toggled off
					// plus Renren authorized and on gives [RENREN].
					if (weiboShare.isAuthorized() && weiboEnabled) {
						sharePlatforms.add(SharePlatform.WEIBO);
					}
					if (renrenShare.isAuthorized() && renrenEnabled) {
						sharePlatforms.add(SharePlatform.RENREN);
					}
					if (tencentShare.isAuthorized() && tencentEnabled) {
						sharePlatforms.add(SharePlatform.TENCENT);
					}
					
					// An empty list means there is nowhere to share to, so a toast is shown and
					// the screen stays open.
					if (sharePlatforms.size() == 0) {
						Toast.makeText(context, "亲~还不知道你要分享到哪里呢~", Toast.LENGTH_LONG).show();
					} else {
						String text = contentEdit.getText().toString();
						Intent msgIntent = new Intent();
						msgIntent.setClass(context, ShareService.class);
						
						Bundle bundle = new Bundle();
						// The ArrayList is passed as a Serializable under "type"; the service also
						// gets the caption as "text" and the file path as "path", not the bitmap.
						bundle.putSerializable("type", sharePlatforms);
						msgIntent.putExtras(bundle);
						
						msgIntent.putExtra("text", text);
						msgIntent.putExtra("path", picturePath);
						
						startService(msgIntent);
						
						// The screen closes as soon as the service is started and does not wait
						// for the share to finish.
						finish();
					}						
				} else {
					Toast.makeText(context, "请连接网络", Toast.LENGTH_LONG).show();
				}
			}
			
			break;
			
		case R.id.weibo_icon:
			toggleShare(SharePlatform.WEIBO);
			break;
			
		case R.id.renren_icon:
			toggleShare(SharePlatform.RENREN);
			break;
			
		case R.id.tencent_icon:
			toggleShare(SharePlatform.TENCENT);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//此次调用在初始化view结构之前，故而在请requestWindowFeature之前
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.picture_sharing_layout);
		
		context = this;
		
		Intent intent = getIntent();
		// getExtras() is used directly, so the starting intent must carry extras;
		// "current_question_in_use" may be absent, in which case the default caption below is
		// used.
		picturePath = intent.getExtras().getString("picture_path");
		currentQuestion = intent.getExtras().getString("current_question_in_use");
		
		BitmapFactory.Options options = new BitmapFactory.Options();  
		// Decodes at half width and half height, a quarter of the pixels: a 2000 by 1500 file
		// gives a 1000 by 750 preview.
		options.inSampleSize = 2;
		picture = BitmapFactory.decodeFile(picturePath, options); 

		/*setting shared preferences*/
		prefs = getSharedPreferences("adventure", MODE_PRIVATE);
		// The toggle keys here are "weibo", "renren" and "tencent", and each defaults to true.
		prefsEditor = prefs.edit();  
		
		renrenEnabled = prefs.getBoolean("renren", true);
		weiboEnabled = prefs.getBoolean("weibo", true);
		tencentEnabled = prefs.getBoolean("tencent", true);

		// The providers must exist before the icon checks below call isAuthorized.
		weiboShare = new com.talbevia.social.WeiboProvider(context);
		tencentShare = new com.talbevia.social.TencentProvider(context);
		renrenShare = new com.talbevia.social.RenrenProvider(context);
		
		pictureView = (ImageView) findViewById(R.id.picture_sharing_picture);
		pictureView.setImageBitmap(picture);
		
		shareButton = (Button) findViewById(R.id.send_button);
		backButton = (Button) findViewById(R.id.segment_button);
		
		contentEdit = (EditText) findViewById(R.id.content_editText);
		countText = (TextView) findViewById(R.id.character_count_text);
		
		if (currentQuestion == null){
			contentEdit.setText("这是我在玩真心话大冒险时拍的照片，和我一起来玩吧！");
		} else {
			contentEdit.setText("一起来玩真心话大冒险吧！" + currentQuestion);
		}
		// Initial counter text; for example, a 30-character caption shows "30 / 140".
		countText.setText(contentEdit.getEditableText().length() + " / 140");
		
		renrenIcon = (ImageView) findViewById(R.id.renren_icon);
		// Only the colored image is set here, so a disabled or unauthorized platform keeps the
		// image from the layout.
		if (renrenEnabled && renrenShare.isAuthorized()) {
			renrenIcon.setImageResource(R.drawable.renren_icon);
		}
		
		weiboIcon = (ImageView) findViewById(R.id.weibo_icon);
		if (weiboEnabled && weiboShare.isAuthorized()) {
			weiboIcon.setImageResource(R.drawable.sina_weibo_icon);
		}
		
		tencentIcon = (ImageView) findViewById(R.id.tencent_icon);
		if (tencentEnabled && tencentShare.isAuthorized()) {
			tencentIcon.setImageResource(R.drawable.tencent_weibo_icon);
		}

		// The watcher receives this activity, and countText is left package-visible.
		contentEdit.addTextChangedListener(new PictureSharingTextWatcher(this));	
		renrenIcon.setOnClickListener(this);
		weiboIcon.setOnClickListener(this);
		tencentIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Logs the back event, then lets the default handling run.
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
		// Re-reads the toggles and re-checks authorization each time the screen comes back, so a
		// platform authorized in the meantime shows its colored icon. This path only ever sets
		// colored icons, never gray ones.
		renrenEnabled = prefs.getBoolean("renren", true);
		tencentEnabled = prefs.getBoolean("tencent", true);
		weiboEnabled = prefs.getBoolean("weibo", true);
		
		if (weiboShare.isAuthorized() && weiboEnabled) {
			updateShareIcon(true, SharePlatform.WEIBO);
		}
		if (renrenShare.isAuthorized() && renrenEnabled) {
			updateShareIcon(true, SharePlatform.RENREN);
		}
		if (tencentShare.isAuthorized() && tencentEnabled) {
			updateShareIcon(true, SharePlatform.TENCENT);
		}
	}
}
