/*
 * Pager adapter for the image detail screen: each page is a new ImageDetailFragment made from the
 * matching entry of the activity's imageUrls list.
 */
package com.talbevia.activity;

import android.support.v4.app.Fragment;

final class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter
{
  final ImageDetailActivity imageDetailActivity;
  /**
   * Set by the caller, not read from imageUrls; getItem indexes that list directly, so this count
   * must not exceed the list's size.
   */
  private final int pageCount;

  public ImagePagerAdapter(ImageDetailActivity paramImageDetailActivity, android.support.v4.app.FragmentManager fragmentManager, int paramInt)
  {
    super(fragmentManager);
    this.imageDetailActivity = paramImageDetailActivity;
    this.pageCount = paramInt;
  }

  // Fragment shown for the page at the given position.
  public final Fragment getItem(int paramInt)
  {
    return ImageDetailFragment.newInstance((String)this.imageDetailActivity.imageUrls.get(paramInt));
  }

  // Number of pages.
  public final int getCount()
  {
    return this.pageCount;
  }
}
