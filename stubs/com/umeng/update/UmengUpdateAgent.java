/*
 * Works without any network: check answers 2 unless the active network is Wi-Fi, 3 for a missing
 * or unreadable file or a bad number, 1 when versionCode is not above the installed one, and 0
 * with the response otherwise. The listener and, when autoPopup is set, the dialog run on the main
 * looper, and download reports 1 for a complete copy or 0 for a failed one to the download
 * listener.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stand-in for Umeng's update service, which can't be had here. The update server is a file,
 * update.properties (UTF-8) in the app's files folder (versionCode, versionName, log, apk); no file is no
 * answer. Downloading copies the named apk into external storage's Download folder.
 */
public final class UmengUpdateAgent {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static boolean autoPopup = true;
	private static UmengUpdateListener updateListener;
	private static UmengDownloadListener downloadListener;

	public static void setUpdateAutoPopup(boolean popup) {
		autoPopup = popup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setOnDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	public static void update(final Context context) {
		new Thread() {
			public void run() {
				final UpdateResponse[] found = new UpdateResponse[1];
				final int status = check(context, found);
				mainHandler.post(new Runnable() {
					public void run() {
						if (updateListener != null) {
							updateListener.onUpdateReturned(status, found[0]);
						}
						if (status == 0 && autoPopup) {
							showUpdateDialog(context, found[0]);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Asks the update server's stand-in; a newer version is put in found[0].
	 */
	private static int check(Context context, UpdateResponse[] found) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
			return 2;
		}
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(new File(context.getFilesDir(), "update.properties"))) {
			properties.load(new InputStreamReader(in, "UTF-8"));
			UpdateResponse response = new UpdateResponse(properties);
			if (response.versionCode <= installedVersion(context)) {
				return 1;
			}
			found[0] = response;
			return 0;
		} catch (IOException | NumberFormatException e) {
			return 3;
		}
	}

	private static int installedVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static void showUpdateDialog(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						download(response);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	private static void download(final UpdateResponse response) {
		new Thread() {
			public void run() {
				File source = new File(response.path);
				File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				int result = 1;
				folder.mkdirs();
				try (InputStream in = new FileInputStream(source);
						OutputStream out = new FileOutputStream(new File(folder, source.getName()))) {
					byte[] buffer = new byte[8192];
					for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
						out.write(buffer, 0, n);
					}
				} catch (IOException e) {
					result = 0;
				}
				final int downloadResult = result;
				mainHandler.post(new Runnable() {
					public void run() {
						if (downloadListener != null) {
							downloadListener.OnDownloadEnd(downloadResult);
						}
					}
				});
			}
		}.start();
	}
}
