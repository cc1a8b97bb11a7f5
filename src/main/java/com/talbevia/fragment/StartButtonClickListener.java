package com.talbevia.fragment;

import android.view.View;

/**
 * Spins the bottle for the drawn question and lets the next shake draw another.
 */
final class StartButtonClickListener implements View.OnClickListener {
	StartButtonClickListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		GameFragment.setSecondStep(this.fragment);
		this.fragment.rotateView.spin();
		this.fragment.tipText.setText("瓶口指向谁，谁就来回答！摇一摇抽下一题");
		this.fragment.app.setShakeLocked(false);
		this.fragment.shakeDetector.start();
	}

	final GameFragment fragment;
}
