/*
 * Shows the integer result code of the update download in a short toast on the settings fragment's
 * context when the download ends.
 */
package com.talbevia.fragment;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;

final class UpdateDownloadListener implements UmengDownloadListener {
	UpdateDownloadListener(SettingsItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void OnDownloadEnd(int result) {
		Context context = this.parent.fragment.context;
		Toast.makeText(context, "download result : " + result, Toast.LENGTH_SHORT).show();
	}

	final SettingsItemClickListener parent;
}
