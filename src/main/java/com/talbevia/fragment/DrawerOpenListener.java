/*
 * Marks the drawer as open in the shared application state and pauses the shake detector, so
 * shakes are not handled behind the open drawer.
 */
package com.talbevia.fragment;

import android.widget.SlidingDrawer;

/**
 * Shaking pauses while the drawer is open.
 */
@SuppressWarnings("deprecation")
final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	DrawerOpenListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDrawerOpened() {
		this.fragment.app.setDrawerOpened(true);
		this.fragment.shakeDetector.pause();
	}

	final GameFragment fragment;
}
