package com.talbevia.fragment;

import android.widget.Button;
import android.widget.TextView;

final class SocialViewHolder {
	private SocialViewHolder(SocialAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument only selects this constructor. Its value is ignored.
	 */
	SocialViewHolder(SocialAdapter adapter, byte unused) {
		this(adapter);
	}

	Button actionButton;
	final SocialAdapter adapter;
	TextView title;
}
