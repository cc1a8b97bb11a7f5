/*
 * Starts authorization with the fragment's sina provider, calling prepare and then authorize, only
 * when a network is available; without one, the click does nothing.
 */
package com.talbevia.fragment;

import android.view.View;

import com.talbevia.social.WeiboProvider;
import com.talbevia.tools.NetworkUtils;

final class SinaClickListener implements View.OnClickListener {
	SinaClickListener(SocialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if(NetworkUtils.isNetworkAvailable(this.adapter.fragment.getActivity())) {
			WeiboProvider provider = this.adapter.fragment.sina;
			provider.prepare();
			provider.authorize();
		}

	}

	final SocialAdapter adapter;
}
