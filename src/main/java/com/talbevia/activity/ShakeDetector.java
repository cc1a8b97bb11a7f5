/*
 * Watches the default accelerometer and calls a ShakeListener when the reading changes fast enough
 * between samples, while storing a shake-state value on the MyApplication instance at each
 * lifecycle step. The constructor calls start at once, which registers the detector with the
 * SensorManager. pause, stopTracking and disable each store a different state value and unregister
 * the detector. onSensorChanged keeps the last accepted axis values and time in fields, so each
 * event is compared with the previous sample, and setListener must be called before the first
 * event that passes the threshold.
 */
package com.talbevia.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.statestore.MyApplication;

public final class ShakeDetector implements SensorEventListener {
	public ShakeDetector(Context context) {
		this.context = context;
		this.app = (MyApplication)this.context.getApplicationContext();
		this.start();
	}

	/**
	 * pause, stopTracking and disable differ only in the state value they store, and all three use
	 * sensorManager as start left it.
	 */
	public final void disable() {
		this.app.setShakeState(4);
		this.sensorManager.unregisterListener(this);
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		long elapsed = now - this.lastUpdateTime;
		// Sample at most every 50 ms; a fast enough change between samples counts as a shake
		if(elapsed >= 50L) {
			this.lastUpdateTime = now;
			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];
			float deltaX = x - this.lastX;
			float deltaY = y - this.lastY;
			float deltaZ = z - this.lastZ;
			this.lastX = x;
			this.lastY = y;
			this.lastZ = z;
			// The change magnitude is divided by the elapsed milliseconds and scaled by 10000, so
			// a change of 15 over 60 ms gives 15 / 60 × 10000 = 2500 and fires. On the first event
			// lastUpdateTime is 0, so elapsed is the whole epoch time and the ratio stays far
			// below 2500; that event only seeds lastX, lastY and lastZ.
			if(Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / elapsed * 10000.0 >= 2500.0) {
				this.listener.onShake();
			}
		}

	}

	public final void pause() {
		this.app.setShakeState(3);
		this.sensorManager.unregisterListener(this);
	}

	public final void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	/**
	 * State 0 is stored first, even when no sensor ends up registered.
	 */
	public final void start() {
		this.app.setShakeState(0);
		this.sensorManager = (SensorManager)this.context.getSystemService(Context.SENSOR_SERVICE);
		if(this.sensorManager != null) {
			// Without a manager or sensor, nothing is registered.
			this.sensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		if(this.sensor != null) {
			this.sensorManager.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_GAME);
		}

	}

	public final void stopTracking() {
		this.app.setShakeState(1);
		this.sensorManager.unregisterListener(this);
	}

	private SensorManager sensorManager;
	private Sensor sensor;
	private ShakeListener listener;
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastUpdateTime;
	private Context context;
	private MyApplication app;
}
