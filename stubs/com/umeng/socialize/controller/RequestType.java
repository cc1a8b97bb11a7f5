package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng's request kinds.
 */
public enum RequestType {
	SOCIAL
}
