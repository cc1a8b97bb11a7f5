/*
 * Fixed folder paths for images and recordings under a GreatAdventure folder at the external
 * storage root, built once when the class loads; nothing here creates the folders.
 */
package com.talbevia.tools;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {
	public static final String imagesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GreatAdventure"
			+ File.separator + "Images";
	public static final String recordsDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "GreatAdventure"
			+ File.separator + "Records";

}
