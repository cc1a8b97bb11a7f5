package com.talbevia.fragment;

import android.view.ViewTreeObserver;

/**
 * Once the picture is laid out, gives its size to the rotate view, then removes itself.
 */
final class PictureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	PictureLayoutListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		if (this.fragment.pictureView.getWidth() > 0) {
			this.fragment.rotateView.setPictureSize(this.fragment.pictureView.getWidth(), this.fragment.pictureView.getHeight());
			this.fragment.pictureView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}

	final GameFragment fragment;
}
