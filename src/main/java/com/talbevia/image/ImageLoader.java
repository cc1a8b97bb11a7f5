/*
 * Shows image files in ImageViews at a fixed maximum size. loadImage uses the memory cache when it
 * can. Otherwise it clears the view, records which key the view now wants, and queues a job on one
 * worker thread. That job reads the disk cache or decodes and scales the file, stores the result
 * in the caches and posts it to the main thread. Callers must call addImageCache, then prepare,
 * before loading, and closeCache when they are done.
 */
package com.talbevia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads image files into views, scaled to fit a size, through a memory cache and a disk cache.
 * Files are decoded off the UI thread.
 */
public final class ImageLoader {
	/**
	 * Every loader's memory cache, held weakly so that dropped caches leave the set; isCached
	 * checks it so that a bitmap still in a cache is not recycled.
	 */
	private static final Set<LruCache<String, Bitmap>> caches = Collections.synchronizedSet(
			Collections.newSetFromMap(new WeakHashMap<LruCache<String, Bitmap>, Boolean>()));

	private final int size;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Maps each view to the key it last asked for; a result is applied only if it still matches,
	 * so a reused grid cell never shows an older image.
	 */
	private final Map<ImageView, String> pendingViews = new WeakHashMap<ImageView, String>();
	private final Object pauseLock = new Object();
	private boolean paused;
	private ImageCacheParams params;
	private LruCache<String, Bitmap> memoryCache;
	private File diskCacheDir;

	public ImageLoader(Context context, int size) {
		this.size = size;
	}

	/**
	 * Keeps the memory cache in a retained fragment of the manager, so a new activity finds it.
	 */
	public void addImageCache(FragmentManager fragmentManager, ImageCacheParams cacheParams) {
		params = cacheParams;
		String tag = "ImageLoader:" + cacheParams.name;
		RetainFragment retained = (RetainFragment) fragmentManager.findFragmentByTag(tag);
		if (retained == null) {
			retained = new RetainFragment();
			fragmentManager.beginTransaction().add(retained, tag).commitAllowingStateLoss();
		}
		if (retained.cache == null) {
			// sizeOf counts bytes, so the limit from the params, an eighth of the heap after
			// configure, is in bytes too.
			retained.cache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					return bitmap.getRowBytes() * bitmap.getHeight();
				}
			};
		}
		memoryCache = retained.cache;
		caches.add(memoryCache);
	}

	public void prepare() {
		// Uses the params set by addImageCache, so this must come after that call.
		diskCacheDir = params.diskCacheDir;
		diskCacheDir.mkdirs();
	}

	public void loadImage(final String path, final ImageView imageView) {
		// The size is part of the key, so the same file at another size is a separate entry.
		final String key = path + "@" + size;
		Bitmap cached = memoryCache.get(key);
		if (cached != null) {
			pendingViews.remove(imageView);
			imageView.setImageBitmap(cached);
			return;
		}
		// Clears the old picture at once, so a reused view does not show its previous image while
		// this one loads.
		imageView.setImageDrawable(null);
		pendingViews.put(imageView, key);
		executor.execute(new Runnable() {
			public void run() {
				waitWhilePaused();
				final Bitmap bitmap = load(path, key);
				mainHandler.post(new Runnable() {
					public void run() {
						if (key.equals(pendingViews.get(imageView))) {
							pendingViews.remove(imageView);
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	public void setPaused(boolean pause) {
		synchronized (pauseLock) {
			paused = pause;
			pauseLock.notifyAll();
		}
	}

	/**
	 * Deletes the oldest files of the disk cache until it fits its size.
	 */
	public void flushCache() {
		File[] files = diskCacheDir == null ? null : diskCacheDir.listFiles();
		if (files == null) {
			return;
		}
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		long total = 0;
		// Files are ordered newest first and the total only grows, so once it passes the limit,
		// that file and every older one are deleted; with a 10 MB limit and files of 6, 3 and 2 MB
		// from newest to oldest, only the 2 MB file is deleted.
		for (File file : files) {
			total += file.length();
			if (total > params.diskCacheSize) {
				file.delete();
			}
		}
	}

	public void closeCache() {
		flushCache();
		// Interrupts a running job, which ends any wait in waitWhilePaused; after this, no new
		// load can be queued.
		executor.shutdownNow();
		if (memoryCache != null) {
			memoryCache.evictAll();
		}
	}

	static boolean isCached(Bitmap bitmap) {
		for (LruCache<String, Bitmap> cache : new ArrayList<LruCache<String, Bitmap>>(caches)) {
			if (cache.snapshot().containsValue(bitmap)) {
				return true;
			}
		}
		return false;
	}

	private void waitWhilePaused() {
		synchronized (pauseLock) {
			while (paused) {
				try {
					pauseLock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	private Bitmap load(String path, String key) {
		File diskFile = new File(diskCacheDir, Integer.toHexString(key.hashCode()) + ".png");
		Bitmap bitmap = diskFile.exists() ? BitmapFactory.decodeFile(diskFile.getPath()) : null;
		if (bitmap == null) {
			bitmap = decode(path);
			if (bitmap == null) {
				return null;
			}
			try (OutputStream out = new FileOutputStream(diskFile)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		memoryCache.put(key, bitmap);
		return bitmap;
	}

	/**
	 * Decodes the file with the largest subsampling that keeps it at least size, then scales it
	 * down so that its longer side is at most size.
	 */
	private Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int longer = Math.max(options.outWidth, options.outHeight);
		if (longer <= 0) {
			return null;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// Doubles the sample size while the next step would still leave the longer side at least
		// size. A 4000 px side with size 360 stops at 8, which gives about 500 px, and the scaling
		// below then brings it down to 360.
		while (longer / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= size) {
			return bitmap;
		}
		float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/**
	 * Holds the memory cache across activity re-creation.
	 */
	public static final class RetainFragment extends Fragment {
		LruCache<String, Bitmap> cache;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}
}
