package com.talbevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * The game screen's drawer: its handle opens and closes the content, as SlidingDrawer does.
 */
@SuppressWarnings("deprecation")
public class MultiDirectionSlidingDrawer extends SlidingDrawer {

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
