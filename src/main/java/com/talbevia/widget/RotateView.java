/*
 * Draws the bottle bitmap scaled into a box and rotated about the view's centre. The box is the
 * picture size from setPictureSize, clamped to the view, or the whole view until that size
 * arrives. spin animates the angle and each frame redraws. Nothing is drawn before loadBitmap runs
 * or after the bitmap is recycled.
 */
package com.talbevia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.talbevia.activity.R;

import java.util.Random;

/**
 * Draws the bottle at its angle; spin() turns it by a random angle, slowing to a stop.
 */
public class RotateView extends View {
	private final Random random = new Random();
	private Bitmap bitmap;
	private float angle;
	private int pictureWidth;
	private int pictureHeight;

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void loadBitmap() {
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bottle);
		invalidate();
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final float getAngle() {
		return angle;
	}

	/**
	 * The bottle is drawn in a box of the picture's size, centred in this view.
	 */
	public final void setPictureSize(int width, int height) {
		pictureWidth = width;
		pictureHeight = height;
		invalidate();
	}

	public final void spin() {
		// Turns two full turns plus 0 to 359 degrees from the current angle; starting at 100 with
		// a random 50, it ends at 870, which is stored as 150.
		ValueAnimator animator = ValueAnimator.ofFloat(angle, angle + 720 + random.nextInt(360));
		animator.setDuration(3000);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (Float) animation.getAnimatedValue() % 360;
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		int width = pictureWidth > 0 ? Math.min(pictureWidth, getWidth()) : getWidth();
		int height = pictureHeight > 0 ? Math.min(pictureHeight, getHeight()) : getHeight();
		// The bottle fills 80% of the box. In a 400 by 600 view with a 400 by 300 picture and a
		// 100 by 200 bitmap, the scale is 0.8 × 1.5 = 1.2, giving a 120 by 240 bottle at left 140
		// and top 180.
		float scale = 0.8f * Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		int left = (int) (getWidth() - bitmap.getWidth() * scale) / 2;
		int top = (int) (getHeight() - bitmap.getHeight() * scale) / 2;
		canvas.save();
		canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
		canvas.drawBitmap(bitmap, null, new Rect(left, top, getWidth() - left, getHeight() - top), null);
		canvas.restore();
	}
}
