package com.talbevia.fragment;

import android.widget.TextView;

import com.talbevia.activity.R;
import com.talbevia.activity.ShakeListener;

import java.util.Random;

/**
 * Draws a question on a shake, then locks shaking until the start button is pressed.
 */
final class QuestionShakeListener implements ShakeListener {
	QuestionShakeListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onShake() {
		// A locked shake or an open drawer ignores the shake.
		if (this.fragment.app.isShakeLocked() || this.fragment.app.isDrawerOpened()) {
			return;
		}
		this.fragment.soundPool.play(this.fragment.soundId, 1f, 1f, 0, 0, 1f);
		this.fragment.currentQuestion = (String) this.fragment.lines.get(this.random.nextInt(this.fragment.lines.size()));
		((TextView) this.fragment.questionFlipper.findViewById(R.id.question_text)).setText(this.fragment.currentQuestion);
		if (this.fragment.questionFlipper.getDisplayedChild() == 0) {
			GameFragment.showNextQuestion(this.fragment);
		}
		this.fragment.app.setShakeLocked(true);
		this.fragment.shakeDetector.pause();
	}

	private final Random random = new Random();
	final GameFragment fragment;
}
