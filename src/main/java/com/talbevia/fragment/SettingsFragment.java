/*
 * Builds the settings screen from two lists: aboutList, fed by SettingsAdapter and clicked through
 * SettingsItemClickListener, and socialList, fed by SocialAdapter, whose row buttons act on this
 * fragment. The renren, sina and tencent provider fields and context are package-visible so those
 * listeners can reach them. The providers are created after the adapters are attached and are read
 * only when a row button is clicked.
 */
package com.talbevia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talbevia.activity.R;
import com.talbevia.social.RenrenProvider;
import com.talbevia.social.TencentProvider;
import com.talbevia.social.WeiboProvider;

public final class SettingsFragment extends Fragment {
	public SettingsFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.context = this.getActivity();
		this.rootView = inflater.inflate(R.layout.settings_fragment, null);
		this.aboutList = (ListView)this.rootView.findViewById(R.id.about_list);
		this.aboutList.setAdapter(new SettingsAdapter(this, this.getActivity()));
		this.aboutList.setDivider(this.getResources().getDrawable(R.color.divider));
		this.aboutList.setOnItemClickListener(new SettingsItemClickListener(this));
		this.socialList = (ListView)this.rootView.findViewById(R.id.social_list);
		this.socialList.setAdapter(new SocialAdapter(this, this.getActivity()));
		this.socialList.setDivider(this.getResources().getDrawable(R.color.divider));
		this.renren = new RenrenProvider(this.context);
		this.sina = new WeiboProvider(this.context);
		this.tencent = new TencentProvider(this.context);
		return this.rootView;
	}

	private View rootView;
	TencentProvider tencent;
	RenrenProvider renren;
	WeiboProvider sina;
	private ListView aboutList;
	private ListView socialList;
	Context context;
}
