/*
 * SurfaceView that shows a spinning sector wheel drawn by a WheelDrawThread, which reads and
 * writes this view's package fields directly. The surface callbacks drive the thread:
 * surfaceCreated builds it and records the size, surfaceChanged starts it, and surfaceDestroyed
 * stops it and waits for it to end.
 */
package com.talbevia.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class WheelView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * volatile so that the draw thread sees the stop request made on the UI thread.
	 */
	volatile boolean destroyed;
	float viewWidth;
	float viewHeight;
	private boolean surfaceReady;
	private WheelDrawThread drawThread;
	Canvas canvas;
	SurfaceHolder holder;
	Path arcPath;
	int[] sectorColors;
	/**
	 * The color, name and percent arrays each need at least sectorCount entries; percents that sum
	 * to 100 fill the circle.
	 */
	int sectorCount;
	String[] sectorNames;
	double[] sectorPercents;
	boolean spinning;
	boolean clockwise;
	float startAngle;
	float sweepAngle;
	float radius;
	float strokeWidth;
	float deceleration;
	float spinSpeed;
	Paint paint;
	Resources resources;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		destroyed = false;
		surfaceReady = false;
		spinning = false;
		clockwise = true;
		holder = getHolder();
		holder.addCallback(this);
		paint = new Paint();
		resources = getResources();

		sectorColors = new int[] { Color.WHITE, Color.rgb(176, 224, 230), Color.rgb(68, 68, 68), Color.rgb(0, 139, 139), Color.rgb(255, 165, 0),
				Color.rgb(127, 255, 0), Color.rgb(240, 128, 128), Color.rgb(176, 196, 222) };
		sectorCount = 8;
		sectorNames = new String[] { "正北", "东北", "正东", "东南", "正南", "西南", "正西", "西北" };
		// Eight equal shares give 45-degree sectors.
		sectorPercents = new double[] { 12.5, 12.5, 12.5, 12.5, 12.5, 12.5, 12.5, 12.5 };
		radius = 200;
		strokeWidth = 10;
		startAngle = 0;
		deceleration = 0;
		spinSpeed = 0;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Starts only a thread that has already been assigned and not yet started. A Thread can be
		// started just once.
		if (drawThread != null && drawThread.getState() == Thread.State.NEW)
			drawThread.start();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		destroyed = false;
		drawThread = new WheelDrawThread();
		drawThread.wheel = this;
		// The size is read here, once per surface, and the thread uses it for every frame.
		viewHeight = getHeight();
		viewWidth = getWidth();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		// Setting this flag ends WheelDrawThread's loop; waiting for the thread keeps it off the
		// surface once this returns.
		destroyed = true;
		try {
			if (drawThread != null)
				drawThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// A fresh thread is built on the next surfaceCreated.
		drawThread = null;
	}
}
