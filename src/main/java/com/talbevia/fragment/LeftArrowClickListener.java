/*
 * Makes sure the images folder exists, creates a new .jpg file there, stores it on the fragment
 * and asks the camera app to write its picture into that file.
 */
package com.talbevia.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.talbevia.tools.FileUtil;
import com.talbevia.tools.StoragePaths;

import java.io.IOException;

/**
 * Starts the camera, saving into a new file under the images folder (request 100).
 */
final class LeftArrowClickListener implements View.OnClickListener {
	LeftArrowClickListener(GameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		try {
			FileUtil.makeDirs(StoragePaths.imagesDir);
			this.fragment.photoFile = FileUtil.createFile(GameFragment.newFilePath(this.fragment, ".jpg"), StoragePaths.imagesDir);
		} catch (IOException e) {
			e.printStackTrace();
			// Without a file the camera has nowhere to write, so it is not started.
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.fragment.photoFile));
		this.fragment.startActivityForResult(intent, 100);
	}

	final GameFragment fragment;
}
