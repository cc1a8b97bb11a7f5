package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng's social service factory.
 */
public final class UMServiceFactory {
	public static UMSocialService getUMSocialService(String name, RequestType type) {
		return new UMSocialService();
	}
}
