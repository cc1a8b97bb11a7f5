package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's post entity; the app only receives it.
 */
public final class SocializeEntity {
}
