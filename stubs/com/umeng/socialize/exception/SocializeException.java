package com.umeng.socialize.exception;

/**
 * Stand-in for Umeng's social error.
 */
public class SocializeException extends Exception {
	public SocializeException(String message) {
		super(message);
	}
}
