package com.talbevia.fragment;

import android.widget.TextView;

final class SettingsViewHolder {
	private SettingsViewHolder(SettingsAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument only selects this constructor. Its value is ignored.
	 */
	SettingsViewHolder(SettingsAdapter adapter, byte unused) {
		this(adapter);
	}

	final SettingsAdapter adapter;
	TextView title;
}
