/*
 * Tests the photo album and the full-screen viewer. The grid in the main view lists the JPEGs in
 * the images directory, including one moved into a subfolder. Its thumbnails keep each photo's
 * aspect ratio, and tapping a cell opens the viewer at that position. An empty album shows a
 * notice until a camera photo is saved. The viewer pages through photos scaled to at most half the
 * longer screen side and toggles its action bar on tap. Before each test the images directory is
 * cleared, and tests write solid blue JPEGs of known sizes. Thumbnails decode in the background,
 * so awaitBitmap polls the main looper until one appears.
 */
package com.talbevia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbevia.AppDriver;
import com.talbevia.activity.ImageDetailActivity;
import com.talbevia.activity.MainActivity;
import com.talbevia.activity.R;
import com.talbevia.tools.FileUtil;
import com.talbevia.tools.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumFragmentTest {
	/**
	 * Width and height of the three test photos: 2:1 landscape, 1:2 portrait and square. Photo i+1
	 * gets SIZES[i].
	 */
	private static final int[][] SIZES = {{400, 200}, {200, 400}, {300, 300}};
	private MainActivity activity;

	@Before
	public void emptyTheAlbum() {
		// The directory is created first so the listing works on a fresh run. Every listed path is
		// then deleted.
		FileUtil.makeDirs(StoragePaths.imagesDir);
		for (Object path : FileUtil.listFilePaths(StoragePaths.imagesDir)) {
			FileUtil.deleteFile((String) path);
		}
	}

	static void writeJpeg(File file, int width, int height) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	private void putPhotos() throws IOException {
		for (int i = 0; i < SIZES.length; i++) {
			// The names differ only in the digit at index 9, which the first test reads back to
			// find each file's size.
			writeJpeg(new File(StoragePaths.imagesDir, "2026-12-0" + (i + 1) + ".jpg"), SIZES[i][0], SIZES[i][1]);
		}
	}

	private void startApp() throws InterruptedException {
		activity = AppDriver.start();
	}

	private void tapMenu(int position) {
		AppDriver.tapMenu(activity, position);
	}

	/** Waits for the loader's background decode to reach the view. */
	static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
		// Up to 300 rounds of 10 ms, each idling the main looper, before it asserts that a
		// drawable arrived. The cast requires the loader to set a BitmapDrawable.
		for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(view.getDrawable());
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private GridView grid() {
		return findGrid(activity.findViewById(R.id.main_mainview));
	}

	/**
	 * Depth-first search that returns the first GridView under the view, or null if there is none.
	 */
	private static GridView findGrid(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				GridView found = findGrid(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void albumShowsThePhotosAndOpensTheViewer() throws Exception {
		putPhotos();
		// Moving the third photo into a subfolder checks that the album still counts it: three
		// cells are expected.
		File older = new File(StoragePaths.imagesDir, "older");
		older.mkdir();
		assertTrue(new File(StoragePaths.imagesDir, "2026-12-03.jpg").renameTo(new File(older, "2026-12-03.jpg")));
		startApp();
		tapMenu(1);
		GridView grid = grid();
		assertEquals(3, grid.getChildCount());
		// The adapter's order must match FileUtil.listFilePaths, so each size is found from the
		// file name rather than from the cell's position.
		ArrayList paths = FileUtil.listFilePaths(StoragePaths.imagesDir);
		for (int i = 0; i < 3; i++) {
			assertEquals(paths.get(i), grid.getAdapter().getItem(i));
			Bitmap thumb = awaitBitmap((ImageView) grid.getChildAt(i));
			String name = new File((String) paths.get(i)).getName();
			// A name whose digit is '2' gives index 1, which is 200×400, a ratio of 0.5. The
			// thumbnail's ratio must be within 0.05 of that at any scale.
			int[] size = SIZES[name.charAt(9) - '1'];
			assertEquals((float) size[0] / size[1], (float) thumb.getWidth() / thumb.getHeight(), 0.05f);
		}
		// Tapping cell 1 starts ImageDetailActivity with extra_image set to the position 1, not a
		// path.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("extra_image", -1));
	}

	@Test
	public void emptyAlbumSaysSoUntilAPhotoIsTaken() throws Exception {
		// Deleting the whole images directory makes the album start empty.
		FileUtil.deleteFile(StoragePaths.imagesDir);
		startApp();
		// The game fragment is looked up now, while it is still the one in main_mainview.
		GameFragment game = (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_mainview);
		tapMenu(1);
		GridView grid = grid();
		TextView empty = (TextView) grid.getEmptyView();
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("还没有照片", empty.getText().toString());

		tapMenu(0);
		// left_arrow starts the camera with an output file. A 120×90 JPEG is written there before
		// RESULT_OK is delivered, and the grid's adapter already counts it before the album tab is
		// shown again.
		game.getView().findViewById(R.id.left_arrow).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		File photo = new File(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		writeJpeg(photo, 120, 90);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		AppDriver.settle(activity);
		assertEquals(1, grid.getAdapter().getCount());

		// Back on the album tab, the grid lays out one cell and the empty notice is gone.
		tapMenu(1);
		assertEquals(1, grid.getChildCount());
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void viewerShowsAScaledPhotoAndTogglesTheActionBar() throws Exception {
		putPhotos();
		// The viewer opens straight from an intent at position 1, without the main screen.
		ImageDetailActivity viewer = Robolectric.buildActivity(ImageDetailActivity.class,
				new Intent().putExtra("extra_image", 1)).setup().get();
		AppDriver.settle(viewer);
		ViewPager pager = viewer.findViewById(R.id.pager);
		assertEquals(1, pager.getCurrentItem());
		FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
		// instantiateItem returns the page fragment the pager already holds for that position, so
		// its view is the one on screen.
		ImageView image = (ImageView) ((android.support.v4.app.Fragment) adapter.instantiateItem(pager, 1)).getView().findViewById(R.id.image_detail_image);
		Bitmap shown = awaitBitmap(image);
		// The cap is half the longer screen side. For a 480×800 display, the decoded bitmap may be
		// at most 400 px on its longest side.
		int longest = Math.max(viewer.getResources().getDisplayMetrics().widthPixels, viewer.getResources().getDisplayMetrics().heightPixels) / 2;
		assertTrue(Math.max(shown.getWidth(), shown.getHeight()) <= longest);

		// Moving to page 2 must load that page's image as well.
		pager.setCurrentItem(2);
		AppDriver.settle(viewer);
		assertEquals(2, pager.getCurrentItem());
		assertNotNull(awaitBitmap((ImageView) ((android.support.v4.app.Fragment) adapter.instantiateItem(pager, 2)).getView().findViewById(R.id.image_detail_image)));

		// The action bar starts hidden, and each tap on the image flips it. The home item is
		// handled and finishes the viewer.
		assertFalse(viewer.getActionBar().isShowing());
		image.performClick();
		assertTrue(viewer.getActionBar().isShowing());
		image.performClick();
		assertFalse(viewer.getActionBar().isShowing());
		assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(viewer.isFinishing());
	}
}
