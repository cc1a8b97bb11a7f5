package com.talbevia.fragment;

import android.widget.SlidingDrawer;

/**
 * Shaking starts again when the drawer closes, unless a question still waits for the start button.
 */
@SuppressWarnings("deprecation")
final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	DrawerCloseListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDrawerClosed() {
		this.fragment.app.setDrawerOpened(false);
		if (!this.fragment.app.isShakeLocked()) {
			this.fragment.shakeDetector.start();
		}
	}

	final GameFragment fragment;
}
