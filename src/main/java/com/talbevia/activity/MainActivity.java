/*
 * Hosts a sliding menu over a main GameFragment, with a list of menu entries whose clicks go to
 * MainTabClickListener. Whether the menu is shown, the scroller, the shake state and a
 * back-to-home flag all live in MyApplication, so they outlast this activity. showMenu and
 * hideMenu read and change that state, and stop or restart the fragment's shake detector. onCreate
 * registers the activity with MyApplication and starts a monitor thread.
 */
package com.talbevia.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.talbevia.widget.SlidingMenuView;
import com.statestore.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
	
	private SlidingMenuView slidingMenu;
	private ListView menuList;
	com.talbevia.fragment.GameFragment mainFragment;
	ArrayList fragments;
	MyApplication app;
	
	/**
	 * These are compared with the value from app.getShakeState(): showMenu stops the detector only
	 * in stateInvoked, and hideMenu restarts it only in stateStoppedByDrag.
	 */
	private final int stateInvoked = 0;
	private final int stateStoppedByDrag = 1;
	private final int statePending = 2;
	private final int stateDismissed = 3;
	
	int menuState = stateInvoked;

	/**
	 * build the list of fragments reachable from the menu
	 */
	void initFragments() {
		// mainFragment goes at index 0, so it must already exist; onCreate calls this only after
		// creating it.
		fragments = new ArrayList();
		fragments.add(mainFragment);
		fragments.add(new com.talbevia.fragment.AlbumFragment());
		fragments.add(new com.talbevia.fragment.RecordListFragment());
		fragments.add(new com.talbevia.fragment.SettingsFragment());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		app = ((MyApplication)getApplicationContext());
		
		/**
		 *  build menu list 
		 */
		menuList = (ListView) findViewById(R.id.main_menu_listView);
		MainMenuAdapter mainMenuAdapter = new MainMenuAdapter(this, this.getApplicationContext());
		menuList.setAdapter(mainMenuAdapter);
		menuList.setDivider(getResources().getDrawable(R.drawable.line));
		menuList.setOnItemClickListener(new MainTabClickListener(this));
		
		/**
		 *  get slidingMenuView model
		 */
		slidingMenu = (SlidingMenuView) findViewById(R.id.main_slidingmenu);
		
		//main view 
		if (mainFragment == null) {
			mainFragment = new com.talbevia.fragment.GameFragment();
		}
		initFragments();
		android.support.v4.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		// Only the main fragment is added, into R.id.main_mainview; the other list entries are
		// just constructed.
		transaction.add(R.id.main_mainview, mainFragment);
		transaction.commit();
		
		// The menu-shown flag lives in the application object, so it outlives this activity.
		// hideMenu acts only while that flag is set.
		hideMenu();		
		overridePendingTransition(R.anim.anim_out, 0);
		
		((com.statestore.MyApplication)getApplicationContext()).setMainActivity(this);
		Thread screenMonitor = new Thread(new MainActivityRunnable(this));
		screenMonitor.start();
	}
	  
	/**
	 * display menu 
	 */
	private void showMenu(){
		// Refuses while the menu is already shown or the scroller is still animating, so repeated
		// calls during a slide do nothing.
		if (!this.app.isMenuShown() && this.app.getScroller().isFinished()) {
			Log.v("MainActivity", "showMenu()");
			slidingMenu.openMenu();
			this.app.setMenuShown(true);
			// The detector is stopped only when the shared shake state is stateInvoked; any other
			// state leaves it running as it is.
			if (mainFragment != null&&app.getShakeState()==stateInvoked) {
				Log.v("MainActivity", "state-->invoked");
				if (mainFragment.getShakeDetector() != null) {
					Log.v("MainActivity", "stop listener");
					mainFragment.getShakeDetector().stopTracking();//stop listening
				}
			}			
		}
	}
	
	/**
	 * Called from the screen-monitor thread: opens the menu on the UI thread.
	 */
	static void openMenuOnUiThread(final MainActivity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.showMenu();
			}
		});
	}

	/**
	 * hide menu
	 */
	public final void hideMenu(){
		if (this.app.isMenuShown()) {
			Log.v("MainActivity", "hideMenu()");
			slidingMenu.closeMenu();	
			this.app.setMenuShown(false);
			// Restarts listening only for stateStoppedByDrag, mirroring the stop rule in showMenu.
			if (mainFragment != null&&app.getShakeState()==stateStoppedByDrag) {
				Log.v("MainActivity", "state-->stopped by drag");
				if (mainFragment != null && mainFragment.getShakeDetector() != null) {
					Log.v("MainActivity", "start shake listener");
					mainFragment.getShakeDetector().start();//start listening
				}
			}
		}
	}
	
	/**
	 * click button to show menu
	 * @param view the clicked button
	 */
	public void onButtonShowMenuClick(View view) {
		if (this.app.isMenuShown()) {
			hideMenu();
			this.app.setMenuShown(false);
		}
		else if (this.app.getScroller().isFinished()) {
			// showMenu refuses while the scroller moves; the menu is then not marked shown.
			showMenu();
			this.app.setMenuShown(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean ret = false;
		// Only the first back press while the scroller is idle is handled; repeats and presses
		// during a slide return false, leaving the key unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.app.getScroller().isFinished() && event.getRepeatCount()==0) {
			if (this.app.isMenuShown()) {
				// With the back-to-home flag set, back restarts shake listening and clears the
				// flag instead of asking whether to exit.
				if (this.app.isBackToHome()) {
					if (mainFragment != null) {
						mainFragment.getShakeDetector().start();
					}
					this.app.setBackToHome(false);
				}
				else {
					AlertDialog exitDialog = new AlertDialog.Builder(MainActivity.this)
					.setTitle("")
					.setMessage("确认退出应用？")
					.setPositiveButton("确认", new ExitConfirmListener(this))
					.setNegativeButton("取消", new DismissDialogListener(this))
					.show();
				}
			}
			else {
				// With the menu hidden, back opens the menu rather than leaving.
				showMenu();
			}
			ret = true;
		}
		return ret;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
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
