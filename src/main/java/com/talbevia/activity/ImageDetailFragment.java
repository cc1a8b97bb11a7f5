package com.talbevia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbevia.util.DeviceCapability;
import com.talbevia.util.ImageLoader;
import com.talbevia.util.ImageRecycler;

public final class ImageDetailFragment extends Fragment
{
  private String imagePath;
  private ImageView imageView;
  private ImageLoader imageLoader;

  /**
   * The path goes into the arguments bundle under "extra_image_path"; b(Bundle) reads it back with
   * the same key.
   */
  public static Fragment newInstance(String paramString)
  {
    ImageDetailFragment localImageDetailFragment = new ImageDetailFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("extra_image_path", paramString);
    localImageDetailFragment.a(localBundle);
    return localImageDetailFragment;
  }

  // Inflates the layout and looks up the image view.
  public final View a(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    View localView = paramLayoutInflater.inflate(2130903059, paramViewGroup, false);
    this.imageView = ((ImageView)localView.findViewById(2131230789));
    return localView;
  }

  // Reads the image path from the arguments.
  public final void b(Bundle paramBundle)
  {
    super.b(paramBundle);
    // With no arguments the path stays null and is still passed to loadImage.
    this.imagePath = c() != null ? c().getString("extra_image_path") : null;
  }

  // Loads the image once the host activity is available.
  public final void c(Bundle paramBundle)
  {
    super.c(paramBundle);
    // Nothing loads unless the host is an ImageDetailActivity, which supplies the shared loader.
    if (ImageDetailActivity.class.isInstance(d()))
    {
      this.imageLoader = ((ImageDetailActivity)d()).getImageHelper();
      this.imageLoader.loadImage(this.imagePath, this.imageView);
    }
    // Taps reach the host only if it listens for clicks and DeviceCapability.isSupported() holds.
    if ((View.OnClickListener.class.isInstance(d())) && (DeviceCapability.isSupported()))
      this.imageView.setOnClickListener((View.OnClickListener)d());
  }

  // Releases the image when the view goes away.
  public final void t()
  {
    super.t();
    // Null when the view was never created. Recycling runs while the drawable is still set, and
    // the drawable is cleared after.
    if (this.imageView != null)
    {
      ImageRecycler.recycle(this.imageView);
      this.imageView.setImageDrawable(null);
    }
  }
}
