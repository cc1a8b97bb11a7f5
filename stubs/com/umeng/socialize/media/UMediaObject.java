package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's media object type.
 */
public interface UMediaObject {
	enum MediaType {
		IMAGE
	}
}
