package com.evvotec.iaclea.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels with the screen density, e.g. 20dp is 40px at 320dpi.
 */
public class PixelDPUtil {

	public static float convertDpToPixel(float dp, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return dp * (metrics.densityDpi / 160f);
	}

	public static float convertPixelsToDp(float px, Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return px / (metrics.densityDpi / 160f);
	}
}
