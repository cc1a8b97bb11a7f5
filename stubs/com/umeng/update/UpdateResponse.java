package com.umeng.update;

import java.util.Properties;

/**
 * Stand-in for Umeng's update answer, read from the update server's stand-in file.
 */
public final class UpdateResponse {
	public final int versionCode;
	public final String version;
	public final String updateLog;
	public final String path;

	UpdateResponse(Properties properties) {
		versionCode = Integer.parseInt(properties.getProperty("versionCode", "0").trim());
		version = properties.getProperty("versionName", "");
		updateLog = properties.getProperty("log", "");
		path = properties.getProperty("apk", "");
	}
}
