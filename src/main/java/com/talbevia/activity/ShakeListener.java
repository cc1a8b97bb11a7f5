/*
 * Callback that ShakeDetector invokes for each sampled movement at or above its threshold.
 */
package com.talbevia.activity;

public interface ShakeListener {
	void onShake();
}
