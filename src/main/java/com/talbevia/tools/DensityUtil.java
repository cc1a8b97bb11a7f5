/*
 * Turns a fixed 50 dp into pixels for the current display density.
 */
package com.talbevia.tools;

import android.content.Context;

public final class DensityUtil {

	public DensityUtil() {
		
	}
	
	
	public static int dpToPx(Context context){
    	final float scale = context.getResources().getDisplayMetrics().density;
    	// Adding 0.5 rounds to the nearest pixel: density 1.5 gives 75.5, which truncates to 75.
    	return (int) (50 * scale + 0.5f);
    }
	
}
