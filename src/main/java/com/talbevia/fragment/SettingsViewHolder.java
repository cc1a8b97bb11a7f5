/*
 * Holds the title view of a row built by SettingsAdapter.
 */
package com.talbevia.fragment;

import android.widget.TextView;

final class SettingsViewHolder {
	SettingsViewHolder(SettingsAdapter adapter) {
		this.adapter = adapter;
	}

	final SettingsAdapter adapter;
	TextView title;
}
