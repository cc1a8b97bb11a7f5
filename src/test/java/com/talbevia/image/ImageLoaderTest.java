/*
 * Checks ImageLoader against a real 1000×500 JPEG written in setUp; native graphics mode makes
 * Bitmap encode and decode real pixels. The loader is built for 100 px with an image cache
 * registered through the activity's fragment manager. Loads finish off the test thread and reach
 * the ImageView through the main looper, which await() polls.
 */
package com.talbevia.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
	private FragmentActivity activity;
	private ImageLoader loader;
	private File photo;

	@Before
	public void setUp() throws IOException {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ImageCacheParams params = new ImageCacheParams(activity, "test");
		params.configure(activity);
		loader = new ImageLoader(activity, 100);
		loader.addImageCache(activity.getSupportFragmentManager(), params);
		loader.prepare();
		photo = new File(activity.getCacheDir(), "wide.jpg");
		Bitmap bitmap = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private Bitmap await(ImageView view) throws InterruptedException {
		// Polls up to 300 times 10 ms apart; if no drawable arrives, the cast yields null and
		// getBitmap throws NullPointerException.
		for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void scalesToFitTheSizeThenServesFromTheCache() throws InterruptedException {
		ImageView first = new ImageView(activity);
		loader.loadImage(photo.getPath(), first);
		Bitmap loaded = await(first);
		// 1000×500 scaled to fit 100 keeps its 2:1 ratio, giving 100×50.
		assertEquals(100, loaded.getWidth());
		assertEquals(50, loaded.getHeight());

		// With the file gone the second view can only be filled from the memory cache, and it is
		// filled at once, without waiting.
		assertTrue(photo.delete());
		ImageView second = new ImageView(activity);
		loader.loadImage(photo.getPath(), second);
		assertSame(loaded, ((BitmapDrawable) second.getDrawable()).getBitmap());

		ImageRecycler.recycle(second);
		// While the cache is open the bitmap survives recycling; only after closeCache does
		// recycling free it.
		assertFalse(loaded.isRecycled());
		loader.closeCache();
		ImageRecycler.recycle(second);
		assertTrue(loaded.isRecycled());
	}

	@Test
	public void pausedLoadsWaitUntilResumed() throws InterruptedException {
		loader.setPaused(true);
		ImageView view = new ImageView(activity);
		loader.loadImage(photo.getPath(), view);
		// About 200 ms of main-looper idling while paused must leave the view empty.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(view.getDrawable());
		loader.setPaused(false);
		assertEquals(100, await(view).getWidth());
	}
}
