package com.talbevia.image;

import android.os.Build;

/**
 * What the device offers the image viewer.
 */
public final class DeviceCapability {

	public static boolean supportsActionBar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isSupported() {
		return supportsActionBar();
	}
}
