package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's social platforms: the three that the app signs in to and posts to.
 */
public enum SHARE_MEDIA {
	SINA, TENCENT, RENREN
}
