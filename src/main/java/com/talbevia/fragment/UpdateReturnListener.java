/*
 * Reports the status of the update check as a toast on the settings fragment's context. Status 0
 * also opens the update dialog with the response. Statuses 1 to 3 show the no-update, Wi-Fi-only
 * and timeout messages, and any other status is ignored.
 */
package com.talbevia.fragment;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateReturnListener implements UmengUpdateListener {
	UpdateReturnListener(SettingsItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onUpdateReturned(int status, UpdateResponse response) {
		Context context = this.parent.fragment.context;
		switch(status) {
		case 0:
			Toast.makeText(context, "有更新", Toast.LENGTH_LONG).show();
			UmengUpdateAgent.showUpdateDialog(context, response);
			break;
		case 1:
			Toast.makeText(context, "没有更新", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(context, "超时", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}

	final SettingsItemClickListener parent;
}
