/*
 * Lists the stored recordings with their questions and times, and plays or stops one on a tap. A
 * tap, a stop or a "refresh listview" broadcast notifies the adapter, so the list and the playing
 * mark follow the player and the stored records. Playback stops when the fragment is hidden or
 * paused. The player is released together with the view.
 */
package com.talbevia.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbevia.db.Record;
import com.talbevia.db.RecordManager;
import com.talbevia.tools.RecordPlayUtil;

import java.util.ArrayList;

/**
 * The party recordings: the recorded answers, newest first; a tap plays or stops one.
 */
public final class RecordListFragment extends Fragment implements AdapterView.OnItemClickListener {
	private RecordAdapter adapter;
	private RecordPlayUtil playUtil;
	private AdapterRefreshReceiver refreshReceiver;

	public final BaseAdapter getAdapter() {
		return this.adapter;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = this.getActivity();
		this.playUtil = new RecordPlayUtil(context);
		FrameLayout root = new FrameLayout(context);
		ListView list = new ListView(context);
		TextView empty = new TextView(context);
		empty.setText("还没有录音");
		empty.setGravity(Gravity.CENTER);
		root.addView(list);
		root.addView(empty);
		list.setEmptyView(empty);
		this.adapter = new RecordAdapter(inflater, new RecordManager(context.getApplicationContext()));
		list.setAdapter(this.adapter);
		list.setOnItemClickListener(this);

		this.refreshReceiver = new AdapterRefreshReceiver(this.adapter);
		context.registerReceiver(this.refreshReceiver, new IntentFilter("refresh listview"));
		return root;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// A tap on the row that is playing stops it. Any other tap plays that row's file and
		// stores its position, which getView compares against to mark the playing row.
		if (this.playUtil.isPlaying() && this.playUtil.getPosition() == position) {
			this.playUtil.stop();
		} else {
			this.playUtil.playRecord(((Record) this.adapter.getItem(position)).getPath());
			this.playUtil.setPosition(position);
		}
		// Redraws the rows so the playing mark moves or disappears.
		this.adapter.notifyDataSetChanged();
	}

	private void stopPlaying() {
		// playUtil is set only in onCreateView, so this does nothing before the view exists.
		if (this.playUtil != null && this.playUtil.isPlaying()) {
			this.playUtil.stop();
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only hiding stops playback; showing the fragment again does not resume it.
		if (hidden) {
			this.stopPlaying();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		this.stopPlaying();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.getActivity().unregisterReceiver(this.refreshReceiver);
		// The player is created in onCreateView and released here, so its lifetime matches the
		// view's.
		this.playUtil.release();
	}

	/**
	 * Reads record.db again each time it is notified.
	 */
	private final class RecordAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		private final RecordManager recordManager;
		private ArrayList<Record> records;

		RecordAdapter(LayoutInflater inflater, RecordManager recordManager) {
			this.inflater = inflater;
			this.recordManager = recordManager;
			this.records = recordManager.getRecords();
		}

		@Override
		public void notifyDataSetChanged() {
			this.records = this.recordManager.getRecords();
			super.notifyDataSetChanged();
		}

		public int getCount() {
			return this.records.size();
		}

		public Object getItem(int position) {
			return this.records.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list offers one, otherwise inflates the platform's
			// two-line layout.
			View row = convertView != null ? convertView : this.inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
			Record record = this.records.get(position);
			// Compares this row with the stored position; for example, while the player is on
			// position 2, only row 2 gets the playing suffix after its time.
			boolean playing = playUtil.isPlaying() && playUtil.getPosition() == position;
			((TextView) row.findViewById(android.R.id.text1)).setText(record.getQuestion());
			((TextView) row.findViewById(android.R.id.text2)).setText(playing ? record.getCreateTime() + "  ▶ 正在播放" : record.getCreateTime());
			return row;
		}
	}
}
