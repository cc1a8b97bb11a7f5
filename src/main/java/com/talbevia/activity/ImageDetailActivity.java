/*
 * Full-screen pager over the file paths that FileUtil.listFilePaths returns for
 * StoragePaths.imagesDir. Images come from an ImageLoader sized to half the screen's longer side
 * and backed by a cache named "images", and getImageHelper exposes that loader. The loader is
 * paused and flushed in onPause, resumed in onResume, and its cache is closed in onDestroy. A
 * hidden action bar is toggled by onClick, and its home button closes the screen.
 */
package com.talbevia.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talbevia.image.DeviceCapability;
import com.talbevia.image.ImageCacheParams;
import com.talbevia.image.ImageLoader;
import com.talbevia.tools.FileUtil;
import com.talbevia.tools.StoragePaths;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class ImageDetailActivity extends FragmentActivity implements View.OnClickListener {
	private ImageLoader imageHelper;
	private ViewPager imagePager;
	private ImagePagerAdapter pagerAdapter;
	ArrayList imageUrls;//图片路径的集合
	ActionBar actionBar;
	/**
	 * Starts false to match the action bar, which onCreate hides.
	 */
	private boolean barVisible = false;

	public final ImageLoader getImageHelper() {
		return imageHelper;
	}

	@Override
	public void onClick(View v) {
        // Each call flips the flag and then shows or hides the bar to match it, so successive taps
        // alternate.
        barVisible = !barVisible;
        
        if (barVisible) {
            actionBar.show();
        }
        else {
        	actionBar.hide();
        }
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.image_detail_pager);
		
		//获取图片路径数据
		imageUrls = new ArrayList();
		// The list built on the line above is replaced, and the page count set below is fixed from
		// this list's size.
		imageUrls = FileUtil.listFilePaths(StoragePaths.imagesDir);
		
		// Fetch screen height and width, to use as our max size when loading images as this
		// activity runs full screen
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		final int height = displayMetrics.heightPixels;
		// width becomes the larger of the two sides, so the next line halves the longer side: a
		// 720 by 1280 pixel screen gives width 1280 and a load size of 640.
		final int width = displayMetrics.widthPixels > height ? displayMetrics.widthPixels : height;	
		// Use half of the longest screen side as the image size
		final int longest = (height > width ? height : width) / 2;

		ImageCacheParams cacheParams = new ImageCacheParams(this, "images");
		cacheParams.configure(this);
		
		imageHelper = new ImageLoader(this, longest);
		// The cache is attached with this activity's fragment manager before prepare and before
		// the pager is given its adapter.
		imageHelper.addImageCache(getSupportFragmentManager(), cacheParams);
		imageHelper.prepare();
		
		pagerAdapter = new ImagePagerAdapter(this, getSupportFragmentManager(), imageUrls.size());
		imagePager = (ViewPager) findViewById(R.id.pager);
		
		imagePager.setAdapter(pagerAdapter);
		imagePager.setPageMargin((int) getResources().getDimension(R.dimen.image_detail_pager_margin));
		// Keeps two pages on each side of the current one alive, so neighbours are ready when the
		// user swipes to them.
		imagePager.setOffscreenPageLimit(2);

		// Set up activity to go full screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Set up the action bar, hidden until the image is tapped
		if (DeviceCapability.supportsActionBar()) {	
			actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.topbar));
			actionBar.hide();
		}

		// Set the current item based on the extra passed in to this activity
		final int extraCurrentItem = getIntent().getIntExtra("extra_image", -1);
		if (extraCurrentItem != -1) {
			imagePager.setCurrentItem(extraCurrentItem);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		imageHelper.closeCache();
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:  
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing the loader and flushing its cache here pairs with setPaused(false) in onResume.
		imageHelper.setPaused(true);
		imageHelper.flushCache();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		imageHelper.setPaused(false);
		MobclickAgent.onResume(this);
	}
}
