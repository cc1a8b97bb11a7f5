/*
 * TextView that shrinks its text size until the whole string measures no wider than the view minus
 * its padding. It rechecks on measure, on width changes and on text changes. Sizes range from a
 * 26-pixel floor up to the size set when the view was built.
 */
package com.talbevia.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutofitTextView extends TextView {

	public AutofitTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float minTextSize = 26;
	/**
	 * Field initializers run after the TextView constructor, so this captures the size from the
	 * layout attributes.
	 */
	private float maxTextSize = getTextSize();
	private float precision = 0.5f;
	private Paint textPaint = new Paint();

	private void fitText(String text, int viewWidth) {

		// Width is 0 before layout, so text changes made at that time do nothing.
		if (viewWidth > 0) {
			Context context = getContext();
			Resources r = Resources.getSystem();

			int availableWidth = viewWidth - this.getPaddingLeft()
					- this.getPaddingRight();

			float newTextSize = maxTextSize;
			float lo = newTextSize;
			float hi = newTextSize;

			if (context != null) {
				r = context.getResources();
			}

			textPaint.set(this.getPaint());
			textPaint.setTextSize(newTextSize);

			float textWidth = textPaint.measureText(text);
			if (textWidth > availableWidth) {
				// binary search for the largest size that fits the width
				lo = 0;
				// Halves the range from 0 to max until it is narrower than precision, and lo keeps
				// the largest size measured to fit. With max 40 and text fitting up to 27: 20
				// fits, 30 does not, 25 fits, 27.5 does not, 26.25 fits, 26.875 fits and 27.1875
				// does not, which gives 26.875.
				while ((hi - lo) >= precision) {
					newTextSize = (lo + hi) / 2;
					// A PX unit passes the size through unchanged.
					textPaint.setTextSize(TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_PX, newTextSize,
							r.getDisplayMetrics()));
					textWidth = textPaint.measureText(text);

					if (textWidth > availableWidth)
						hi = newTextSize;
					else if (textWidth < availableWidth)
						lo = newTextSize;
					else {
						lo = newTextSize;
						break;
					}
				}

				newTextSize = lo;

				if (newTextSize < minTextSize)
					newTextSize = minTextSize;

			}
			System.out.println(">>>>>>>>newTextSize<<<<<<<<<"+newTextSize);
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		fitText(this.getText().toString(), parentWidth);

	}

	@Override
	protected void onSizeChanged(int widthcurrent, int heightcurrent,
			int widthold, int heightold) {

		super.onSizeChanged(widthcurrent, heightcurrent, widthold, heightold);
		if (widthcurrent != widthold) {
			fitText(this.getText().toString(), widthcurrent);
		}

	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {

		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		fitText(text.toString(), this.getWidth());

	}

}
