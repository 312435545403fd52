/*
 * Converts between dp and px using the display density from the context's resources.
 */
package com.obneren.shoppingguide.util;

import android.content.Context;

public class DensityUtils {
	public DensityUtils() {
		
	}

	public static int  dpToPx(Context mContext, double dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		
		// Adding 0.5 before the int cast rounds positive results: 3 dp at density 1.5 is 4.5 +
		// 0.5, cast to 5.
		return (int) (dpValue * scale + 0.5);
	}

	public static int pxToDp(Context mContext, double pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		
		// Same rounding in reverse: 5 px at density 1.5 is 3.33 + 0.5, cast to 3.
		return (int) (pxValue / scale + 0.5);
	}
}
