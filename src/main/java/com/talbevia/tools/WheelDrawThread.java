/*
 * Render loop for WheelView. Each pass locks the surface, draws a gray background, a gradient rim,
 * one pie slice per sector with its label along the arc, and a pointer. It then advances the spin
 * and posts the frame. All state lives in the wheel's package fields, which this thread both reads
 * and writes, and the loop runs until the view sets destroyed.
 */
package com.talbevia.tools;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

final class WheelDrawThread extends Thread {

	WheelView wheel;

	private void drawSectors(RectF rectF) {
		for (int i = 0; i < wheel.sectorCount; i++) {
			wheel.paint.setColor(wheel.sectorColors[i]);
			// Each sector's angle comes from its percent, so 12.5 gives 45 degrees; a negative
			// sweep draws the slice counterclockwise.
			wheel.sweepAngle = (float) (360.0 * wheel.sectorPercents[i] / 100.0);
			if (!wheel.clockwise)
				wheel.sweepAngle = 0 - wheel.sweepAngle;
			wheel.canvas.drawArc(rectF, wheel.startAngle, wheel.sweepAngle, true, wheel.paint);
			wheel.canvas.save();
			drawText(rectF, i, wheel.sectorNames[i], wheel.startAngle, wheel.sweepAngle);
			wheel.startAngle += wheel.sweepAngle;
		}
	}

	private void drawText(RectF rectF, int sectorID, String string, float startAngle, float stopAngle) {
		wheel.arcPath = new Path();
		// The label path always gets a positive sweep, so the text runs in increasing angle order.
		if (stopAngle > 0)
			wheel.arcPath.addArc(rectF, startAngle, stopAngle);
		else
			wheel.arcPath.addArc(rectF, startAngle - stopAngle, -stopAngle);
		wheel.canvas.drawTextOnPath(string, wheel.arcPath, 5, -10, wheel.paint);
		wheel.canvas.save();
	}

	@Override
	public final void run() {
		super.run();
		wheel.paint.setAntiAlias(true);

		// destroyed is checked once per frame, so a frame that has started finishes before the
		// thread exits.
		while (!wheel.destroyed) {

			wheel.canvas = wheel.holder.lockCanvas();
			// The center sits halfway across and 40% down: a view 1000 pixels high puts it at y
			// 400.
			float wheelCenterWidth = wheel.viewWidth / 2.0f;
			float wheelCenterHeight = (float) (wheel.viewHeight / 2.5);
			wheel.canvas.drawColor(Color.GRAY);
			wheel.canvas.save();

			Paint framePaint = new Paint();
			framePaint.setAntiAlias(true);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(wheel.strokeWidth);
			Shader shader = new RadialGradient(wheelCenterWidth, wheelCenterHeight, wheel.radius + wheel.strokeWidth, new int[] { Color.GREEN,
					Color.RED, Color.MAGENTA, Color.YELLOW, Color.BLACK }, null, Shader.TileMode.MIRROR);
			framePaint.setShader(shader);
			wheel.canvas.drawCircle(wheelCenterWidth, wheelCenterHeight, wheel.radius, framePaint);
			wheel.canvas.save();

			float arcLeft = wheelCenterWidth - wheel.radius;
			float arcTop = wheelCenterHeight - wheel.radius;
			float arcRight = wheelCenterWidth + wheel.radius;
			float arcBottom = wheelCenterHeight + wheel.radius;
			RectF arcRect = new RectF(arcLeft, arcTop, arcRight, arcBottom);
			drawSectors(arcRect);

			Paint pointerPaint = new Paint();
			pointerPaint.setAntiAlias(true);
			pointerPaint.setStrokeWidth(5);
			pointerPaint.setColor(Color.BLACK);
			// With radius 200, the pointer runs from 40 pixels below the center to 100 pixels
			// above it.
			wheel.canvas.drawLine(wheelCenterWidth, wheelCenterHeight + wheel.radius / 5.0f, wheelCenterWidth, wheelCenterHeight - wheel.radius / 2.0f,
					pointerPaint);
			wheel.canvas.drawCircle(wheelCenterWidth, wheelCenterHeight, 6, pointerPaint);
			wheel.canvas.save();

			// advance the rotation and slow it down until it stops
			if (wheel.spinning) {
				// In either direction, speed drops by deceleration each frame: speed 10 with
				// deceleration 1 turns 10, 9, ... 1, which is 55 degrees in all, and then stops.
				if (wheel.clockwise) {
					wheel.startAngle += wheel.spinSpeed;
					wheel.spinSpeed -= wheel.deceleration;
				} else {
					wheel.startAngle -= wheel.spinSpeed;
					wheel.spinSpeed -= wheel.deceleration;
				}
				if (wheel.spinSpeed <= 0)
					wheel.spinning = false;
			}
			// This removes the full turn that drawSectors added, in either direction. Angles 360
			// apart draw the same, so only the spin moves the wheel.
			wheel.startAngle += wheel.clockwise ? -360 : 360;


			wheel.holder.unlockCanvasAndPost(wheel.canvas);
		}
	
	
	
	}
}
