/*
 * Asks an app that handles the record-sound action for a recording; the result goes back to the
 * fragment under request code 120.
 */
package com.talbevia.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Starts the sound recorder (request 120).
 */
final class RightArrowClickListener implements View.OnClickListener {
	RightArrowClickListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), 120);
	}

	final GameFragment fragment;
}
