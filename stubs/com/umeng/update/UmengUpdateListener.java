package com.umeng.update;

/**
 * Stand-in for Umeng's update callback: 0 update found, 1 none, 2 not on Wi-Fi, 3 no answer.
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int status, UpdateResponse response);
}
