/*
 * Shows the saved photos as a three-column grid of square thumbnails and opens the detail screen
 * on a tap. onCreateView sets up the image loader first, then the grid and its adapter, and
 * registers a receiver that rereads the photo folder on a "refresh views" broadcast. onDestroyView
 * unregisters the receiver and closes the loader. The adapter passes each cell to the loader,
 * which decodes off the UI thread and caches the result.
 */
package com.talbevia.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevia.activity.ImageDetailActivity;
import com.talbevia.image.ImageCacheParams;
import com.talbevia.image.ImageLoader;
import com.talbevia.tools.FileUtil;
import com.talbevia.tools.StoragePaths;

import java.util.ArrayList;

/**
 * The party photos: a grid of the pictures that the game screen took.
 */
public final class AlbumFragment extends Fragment implements AdapterView.OnItemClickListener {
	private PhotoAdapter adapter;
	private ImageLoader imageLoader;
	private AdapterRefreshReceiver refreshReceiver;

	public final BaseAdapter getAdapter() {
		return this.adapter;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = this.getActivity();
		// Each cell is a third of the screen width, to match the three columns; on a 1080 px wide
		// screen that is 360 px, which is also the size the loader scales images to.
		int thumbSize = this.getResources().getDisplayMetrics().widthPixels / 3;
		ImageCacheParams cacheParams = new ImageCacheParams(context, "thumbs");
		cacheParams.configure(context);
		this.imageLoader = new ImageLoader(context, thumbSize);
		// The cache must be attached before prepare, because prepare reads the disk folder from
		// the params given here.
		this.imageLoader.addImageCache(this.getFragmentManager(), cacheParams);
		this.imageLoader.prepare();

		FrameLayout root = new FrameLayout(context);
		GridView grid = new GridView(context);
		grid.setNumColumns(3);
		TextView empty = new TextView(context);
		empty.setText("还没有照片");
		empty.setGravity(Gravity.CENTER);
		root.addView(grid);
		root.addView(empty);
		// The empty text is shown only while the adapter has no items.
		grid.setEmptyView(empty);
		this.adapter = new PhotoAdapter(context, thumbSize);
		grid.setAdapter(this.adapter);
		grid.setOnItemClickListener(this);

		this.refreshReceiver = new AdapterRefreshReceiver(this.adapter);
		context.registerReceiver(this.refreshReceiver, new IntentFilter("refresh views"));
		return root;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(this.getActivity(), ImageDetailActivity.class);
		// Only the grid position is passed, not the file path.
		intent.putExtra("extra_image", position);
		this.startActivity(intent);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.getActivity().unregisterReceiver(this.refreshReceiver);
		// Trims the disk cache and clears the memory cache held in the retained fragment, so the
		// next view decodes its thumbnails from disk again.
		this.imageLoader.closeCache();
	}

	/**
	 * Reads the photo list again each time it is notified.
	 */
	private final class PhotoAdapter extends BaseAdapter {
		private final Context context;
		private final int thumbSize;
		/**
		 * Filled when the adapter is built and replaced on each notify, so a new photo appears
		 * only after a refresh broadcast or another notify.
		 */
		private ArrayList paths = FileUtil.listFilePaths(StoragePaths.imagesDir);

		PhotoAdapter(Context context, int thumbSize) {
			this.context = context;
			this.thumbSize = thumbSize;
		}

		@Override
		public void notifyDataSetChanged() {
			this.paths = FileUtil.listFilePaths(StoragePaths.imagesDir);
			super.notifyDataSetChanged();
		}

		public int getCount() {
			return this.paths.size();
		}

		public Object getItem(int position) {
			return this.paths.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the cell that the grid hands back; a new cell is sized to a thumbSize square
			// and cropped to fill it.
			ImageView thumb = (ImageView) convertView;
			if (thumb == null) {
				thumb = new ImageView(this.context);
				thumb.setLayoutParams(new GridView.LayoutParams(this.thumbSize, this.thumbSize));
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			imageLoader.loadImage((String) this.paths.get(position), thumb);
			return thumb;
		}
	}
}
