/*
 * Shows the contact layout without a title bar. Its one button gets a ContactUsFinishListener
 * built with this activity, and no other input is handled here.
 */
package com.talbevia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

public class ContactUsActivity extends Activity {

	private Button contactButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_us_layout);
		
		contactButton = (Button) findViewById(R.id.contact_button);
		contactButton.setOnClickListener(new ContactUsFinishListener(this));
	
	}

}
