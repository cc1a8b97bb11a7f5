package com.umeng.update;

/**
 * Stand-in for Umeng's download callback: 1 when the package was saved, 0 when it failed.
 */
public interface UmengDownloadListener {
	void OnDownloadEnd(int result);
}
