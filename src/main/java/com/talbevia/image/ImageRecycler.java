package com.talbevia.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageRecycler {

	/**
	 * Frees the bitmap that the view shows, unless an image cache still holds it.
	 */
	public static void recycle(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && !ImageLoader.isCached(bitmap)) {
				bitmap.recycle();
			}
		}
	}
}
