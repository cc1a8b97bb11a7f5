/*
 * Keeps flags that several screens and listeners share through the one Application object. A shake
 * draws a question only when neither the shake lock nor the drawer flag is set: the drawer
 * listeners set the drawer flag, the shake listener sets the lock, and the start button clears it.
 */
package com.statestore;

import android.app.Application;
import android.widget.Scroller;

import com.talbevia.activity.MainActivity;
import com.talbevia.activity.ShakeDetector;

/**
 * Process-wide state shared by the menu, the game screen and the shake detector.
 */
public class MyApplication extends Application {
	private boolean menuShown;
	private Scroller scroller;
	private int shakeState;
	private boolean backToHome;
	private boolean active;
	private boolean drawerOpened;
	/**
	 * Set from the moment a shake draws a question until the start button is pressed; while it is
	 * set, closing the drawer does not restart the detector.
	 */
	private boolean shakeLocked;
	private ShakeDetector shakeDetector;
	private MainActivity mainActivity;

	public boolean isMenuShown() {
		return menuShown;
	}

	public void setMenuShown(boolean menuShown) {
		this.menuShown = menuShown;
	}

	/**
	 * The sliding menu scrolls with this scroller, so its state tells whether the menu is moving.
	 */
	public Scroller getScroller() {
		// Created on the first call with the application as its context, so every caller gets the
		// same instance.
		if (scroller == null) {
			scroller = new Scroller(this);
		}
		return scroller;
	}

	public int getShakeState() {
		return shakeState;
	}

	public void setShakeState(int shakeState) {
		this.shakeState = shakeState;
	}

	public boolean isBackToHome() {
		return backToHome;
	}

	public void setBackToHome(boolean backToHome) {
		this.backToHome = backToHome;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isDrawerOpened() {
		return drawerOpened;
	}

	public void setDrawerOpened(boolean drawerOpened) {
		this.drawerOpened = drawerOpened;
	}

	public boolean isShakeLocked() {
		return shakeLocked;
	}

	public void setShakeLocked(boolean shakeLocked) {
		this.shakeLocked = shakeLocked;
	}

	public void setShakeDetector(ShakeDetector shakeDetector) {
		this.shakeDetector = shakeDetector;
	}

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
