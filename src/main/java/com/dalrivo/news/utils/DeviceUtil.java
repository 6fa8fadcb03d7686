package com.dalrivo.news.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtil {

	/** Returns {width, height} of the screen in pixels. */
	public static int[] getScreenWH(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
