package com.talbevia.image;

import android.content.Context;

import java.io.File;

/**
 * Where an image cache keeps its files and how much it may hold.
 */
public final class ImageCacheParams {
	final String name;
	final File diskCacheDir;
	int memCacheSize = 4 * 1024 * 1024;
	long diskCacheSize = 10 * 1024 * 1024;

	public ImageCacheParams(Context context, String name) {
		this.name = name;
		this.diskCacheDir = new File(context.getCacheDir(), name);
	}

	/**
	 * The memory cache takes an eighth of the memory that the app may use.
	 */
	public void configure(Context context) {
		memCacheSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
	}
}
