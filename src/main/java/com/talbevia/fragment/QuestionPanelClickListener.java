/*
 * Starts the choice screen for a result; the fragment that owns this listener, not the activity,
 * receives the reply under request code 110.
 */
package com.talbevia.fragment;

import android.content.Intent;
import android.view.View;

import com.talbevia.activity.ChooseActivity;

/**
 * Opens the mode choice; GameFragment reads the answer as request 110.
 */
final class QuestionPanelClickListener implements View.OnClickListener {
	QuestionPanelClickListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.startActivityForResult(new Intent(this.fragment.getActivity(), ChooseActivity.class), 110);
	}

	final GameFragment fragment;
}
