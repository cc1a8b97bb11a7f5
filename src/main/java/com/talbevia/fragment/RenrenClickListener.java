/*
 * Starts authorization with the fragment's renren provider, calling prepare and then authorize,
 * when a network is available; otherwise it shows a toast asking the user to connect.
 */
package com.talbevia.fragment;

import android.view.View;
import android.widget.Toast;

import com.talbevia.social.RenrenProvider;
import com.talbevia.tools.NetworkUtils;

final class RenrenClickListener implements View.OnClickListener {
	RenrenClickListener(SocialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if(NetworkUtils.isNetworkAvailable(this.adapter.fragment.getActivity())) {
			RenrenProvider provider = this.adapter.fragment.renren;
			provider.prepare();
			provider.authorize();
		} else {
			Toast.makeText(this.adapter.context, "请连接网络", Toast.LENGTH_SHORT).show();
		}

	}

	final SocialAdapter adapter;
}
