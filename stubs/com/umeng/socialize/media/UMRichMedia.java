package com.umeng.socialize.media;

/**
 * Stand-in for Umeng's rich media: the bytes of a picture.
 */
public final class UMRichMedia implements UMediaObject {
	private final byte[] data;

	public UMRichMedia(byte[] data, MediaType type) {
		this.data = data;
	}

	public byte[] toByte() {
		return data;
	}
}
