/*
 * Calls notifyDataSetChanged on the adapter it was given for each broadcast it receives; the album
 * and record list adapters read their data again in that call.
 */
package com.talbevia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

/**
 * Re-reads an adapter's list when a refresh broadcast comes.
 */
final class AdapterRefreshReceiver extends BroadcastReceiver {
	AdapterRefreshReceiver(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.adapter.notifyDataSetChanged();
	}

	private final BaseAdapter adapter;
}
