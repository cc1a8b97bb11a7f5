/*
 * Shows three option rows and reports the tapped one to whichever screen started this one. Each
 * row gets its own listener holding this activity, and that listener sets an OK result and
 * finishes. A touch that reaches the activity itself closes it with no result set. Umeng analytics
 * gets paired pause and resume calls.
 */
package com.talbevia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

public class ChooseActivity extends Activity {

	private LinearLayout option1Layout;
	private LinearLayout option2Layout;
	private LinearLayout option3Layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choose_activity_layout);
		overridePendingTransition(R.anim.anim_in,R.anim.anim_out);
		option3Layout = (LinearLayout) findViewById(R.id.choose_option3_layout);
		option2Layout = (LinearLayout) findViewById(R.id.choose_option2_layout);
		option1Layout = (LinearLayout) findViewById(R.id.choose_option1_layout);
		
		option1Layout.setOnClickListener(new ChooseOption1Listener(this));
		option2Layout.setOnClickListener(new ChooseOption2Listener(this));
		option3Layout.setOnClickListener(new ChooseOption3Listener(this));
	}
	
    /* TouchEvent侦听器 */ 
    public boolean onTouchEvent(MotionEvent event) 
    { 
    	// Touches that no child view consumes end up here, such as taps around the rows, so the
    	// screen closes and the caller gets RESULT_CANCELED.
    	finish();
        return true; 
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
