/*
 * Acts on settings rows by position. Row 0 opens ContactUsActivity, row 1 runs an update check
 * when a network is available and otherwise shows a connect-to-network toast, and row 2 opens the
 * feedback screen.
 */
package com.talbevia.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talbevia.activity.ContactUsActivity;
import com.talbevia.tools.NetworkUtils;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengUpdateAgent;

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
	SettingsItemClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		switch(position) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(this.fragment.context, ContactUsActivity.class);
			this.fragment.startActivity(intent);
			break;
		case 1:
			if(NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
				// The check is started before auto popup is turned off and the listeners are set;
				// UpdateReturnListener decides about the update dialog and UpdateDownloadListener
				// reports the download result.
				UmengUpdateAgent.update(this.fragment.context);
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(new UpdateReturnListener(this));
				UmengUpdateAgent.setOnDownloadListener(new UpdateDownloadListener(this));
			} else {
				Toast.makeText(this.fragment.context, "请连接网络", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			UMFeedbackService.openUmengFeedbackSDK(this.fragment.getActivity());
			break;
		default:
			break;
		}

	}

	final SettingsFragment fragment;
}
