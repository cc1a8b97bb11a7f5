/*
 * Supplies the three fixed rows of the social accounts list, each inflated from its own layout
 * with a title and an action button. Position 0 wires the button to RenrenClickListener, 1 to
 * TencentClickListener and 2 to SinaClickListener. Those listeners reach back through the
 * package-visible fragment and context fields. getItem and getItemId return null and 0, so rows
 * are identified only by position.
 */
package com.talbevia.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talbevia.activity.R;

final class SocialAdapter extends BaseAdapter {
	public SocialAdapter(SettingsFragment fragment, Context context) {
		super();
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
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
		SocialViewHolder holder;
		// Each call inflates a new row instead of reusing the passed view, so each call also
		// creates a fresh click listener; a position outside 0 to 2 returns the passed view
		// unchanged.
		switch(position) {
			case 0:
				view = this.inflater.inflate(R.layout.social_renren_item, null);
				holder = new SocialViewHolder(this);
				holder.title = (TextView)view.findViewById(R.id.social_item_title);
				holder.actionButton = (Button)view.findViewById(R.id.social_item_button);
				holder.title.setText("人人");
				holder.actionButton.setOnClickListener(new RenrenClickListener(this));
				break;
			case 1:
				view = this.inflater.inflate(R.layout.social_tencent_item, null);
				holder = new SocialViewHolder(this);
				holder.title = (TextView)view.findViewById(R.id.social_item_title);
				holder.actionButton = (Button)view.findViewById(R.id.social_item_button);
				holder.title.setText("腾讯微博");
				holder.actionButton.setOnClickListener(new TencentClickListener(this));
				break;
			case 2:
				view = this.inflater.inflate(R.layout.social_sina_item, null);
				holder = new SocialViewHolder(this);
				holder.title = (TextView)view.findViewById(R.id.social_item_title);
				holder.actionButton = (Button)view.findViewById(R.id.social_item_button);
				holder.title.setText("新浪微博");
				holder.actionButton.setOnClickListener(new SinaClickListener(this));
				break;
			default:
				break;
		}

		return view;
	}

	final SettingsFragment fragment;
	private LayoutInflater inflater;
	Context context;
}
