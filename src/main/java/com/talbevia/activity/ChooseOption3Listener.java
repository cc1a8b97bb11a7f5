/*
 * Click handler for the third option row: it gives the owning ChooseActivity a RESULT_OK intent
 * whose "Choose" extra is "3", then finishes it so the caller receives that result.
 */
package com.talbevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ChooseOption3Listener implements View.OnClickListener {
	final ChooseActivity chooseActivity;

	ChooseOption3Listener(ChooseActivity activity) {
		chooseActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Uri data = Uri.parse("back info");
		Intent result = new Intent(null, data);
		result.putExtra("Choose", "3");
		chooseActivity.setResult(Activity.RESULT_OK, result);
		chooseActivity.finish();
	}
}
