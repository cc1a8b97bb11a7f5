/*
 * Lays out three child pages for a sliding menu and animates the horizontal scroll between them
 * with a Scroller shared through the application object. The first child fills the view at x 0.
 * The second and third sit just past the right edge, so scrolling to x = width shows them and
 * scrolling to 0 shows the first.
 */
package com.talbevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.statestore.MyApplication;

public class SlidingMenuView extends ViewGroup {
	private Context context;
	private View leftPage;
	private View middlePage;
	private View rightPage;
	private Scroller scroller;

	private int pageWidth;
	private boolean flipping = false;

	public SlidingMenuView(Context context, AttributeSet attrs) {

		super(context, attrs);
		scroller = ((MyApplication) context.getApplicationContext()).getScroller();
		this.context = context;
	}

	@Override
	public void computeScroll() {

		// Returns true while an animation runs; each call moves to the current x and requests
		// another frame until the animation finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			this.postInvalidate();
			Log.i("out", "computeScroll()");
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout needs at least three children.
		leftPage = getChildAt(0);
		leftPage.setVisibility(View.VISIBLE);
		leftPage.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
		leftPage.layout(0, 0, getWidth(), getHeight());

		// A view 800 pixels wide gives a middle page 700 pixels wide.
		pageWidth = getWidth() * 7 / 8;

		middlePage = getChildAt(1);
		middlePage.setVisibility(View.VISIBLE);
		middlePage.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
		middlePage.layout(getWidth(), 0, getWidth() + pageWidth, getHeight());
		
		// 65 dp in pixels, such as 130 at density 2; the third page starts this far down.
		int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, context.getResources().getDisplayMetrics());

		rightPage = getChildAt(2);
		rightPage.setVisibility(View.VISIBLE);
		rightPage.measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t - topMargin, MeasureSpec.EXACTLY));
		rightPage.layout(getWidth(), topMargin, getWidth() * 2, getHeight());

		Log.i("out", "onLayout()");

	}

	/**
	 * Slides to the menu page at x 0.
	 */
	public void openMenu() {
		scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
		invalidate();
	}

	/**
	 * Slides to the content pages at x = width.
	 */
	public void closeMenu() {
		scroller.startScroll(getScrollX(), 0, getWidth() - getScrollX(), 0);
		invalidate();
	}
}
