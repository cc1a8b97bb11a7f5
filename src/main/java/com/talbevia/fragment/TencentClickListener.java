/*
 * Starts authorization with the fragment's tencent provider, calling prepare and then authorize,
 * with no network check first.
 */
package com.talbevia.fragment;

import android.view.View;

import com.talbevia.social.TencentProvider;

final class TencentClickListener implements View.OnClickListener {
	TencentClickListener(SocialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		TencentProvider provider = this.adapter.fragment.tencent;
		provider.prepare();
		provider.authorize();
	}

	final SocialAdapter adapter;
}
