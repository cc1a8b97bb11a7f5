package com.talbevia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talbevia.image.DeviceCapability;
import com.talbevia.image.ImageLoader;
import com.talbevia.image.ImageRecycler;

public final class ImageDetailFragment extends Fragment
{
  private String imagePath;
  private ImageView imageView;
  private ImageLoader imageLoader;

  /**
   * The path goes into the arguments bundle under "extra_image_path"; onCreate reads it back with
   * the same key.
   */
  public static Fragment newInstance(String paramString)
  {
    ImageDetailFragment localImageDetailFragment = new ImageDetailFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("extra_image_path", paramString);
    localImageDetailFragment.setArguments(localBundle);
    return localImageDetailFragment;
  }

  // Inflates the layout and looks up the image view.
  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.image_detail_fragment, paramViewGroup, false);
    this.imageView = ((ImageView)localView.findViewById(R.id.image_detail_image));
    return localView;
  }

  // Reads the image path from the arguments.
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // With no arguments the path stays null and is still passed to loadImage.
    this.imagePath = getArguments() != null ? getArguments().getString("extra_image_path") : null;
  }

  // Loads the image once the host activity is available.
  public final void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Nothing loads unless the host is an ImageDetailActivity, which supplies the shared loader.
    if (ImageDetailActivity.class.isInstance(getActivity()))
    {
      this.imageLoader = ((ImageDetailActivity)getActivity()).getImageHelper();
      this.imageLoader.loadImage(this.imagePath, this.imageView);
    }
    // Taps reach the host only if it listens for clicks and DeviceCapability.isSupported() holds.
    if ((View.OnClickListener.class.isInstance(getActivity())) && (DeviceCapability.isSupported()))
      this.imageView.setOnClickListener((View.OnClickListener)getActivity());
  }

  // Releases the image when the view goes away.
  public final void onDestroy()
  {
    super.onDestroy();
    // Null when the view was never created. Recycling runs while the drawable is still set, and
    // the drawable is cleared after.
    if (this.imageView != null)
    {
      ImageRecycler.recycle(this.imageView);
      this.imageView.setImageDrawable(null);
    }
  }
}
