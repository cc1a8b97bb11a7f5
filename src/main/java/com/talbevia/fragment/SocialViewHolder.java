/*
 * Holds the title and action button of a row built by SocialAdapter.
 */
package com.talbevia.fragment;

import android.widget.Button;
import android.widget.TextView;

final class SocialViewHolder {
	SocialViewHolder(SocialAdapter adapter) {
		this.adapter = adapter;
	}

	Button actionButton;
	final SocialAdapter adapter;
	TextView title;
}
