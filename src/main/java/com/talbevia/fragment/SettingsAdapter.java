/*
 * Supplies the three fixed rows of the settings list: about us, version check and user feedback,
 * each inflated from its own layout. getItem and getItemId return null and 0, so rows are told
 * apart only by position, and SettingsItemClickListener acts on the same position order.
 */
package com.talbevia.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbevia.activity.R;

final class SettingsAdapter extends BaseAdapter {
	public SettingsAdapter(SettingsFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return 3;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// Each call inflates a new row and ignores the passed view, because every position has a
		// different layout; the holder is not attached to the row. A position outside 0 to 2
		// returns the passed view unchanged.
		SettingsViewHolder holder = new SettingsViewHolder(this);
		switch(position) {
		case 0:
			view = this.inflater.inflate(R.layout.settings_about_item, null);
			holder.title = (TextView)view.findViewById(R.id.settings_item_title);
			holder.title.setText("关于我们");
			break;
		case 1:
			view = this.inflater.inflate(R.layout.settings_version_item, null);
			holder.title = (TextView)view.findViewById(R.id.settings_item_title);
			holder.title.setText("版本检测");
			break;
		case 2:
			view = this.inflater.inflate(R.layout.settings_feedback_item, null);
			holder.title = (TextView)view.findViewById(R.id.settings_item_title);
			holder.title.setText("用户反馈");
			break;
		default:
			break;
		}

		return view;
	}

	final SettingsFragment fragment;
	private LayoutInflater inflater;
}
