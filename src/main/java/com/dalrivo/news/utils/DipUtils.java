package com.dalrivo.news.utils;

import android.content.Context;

public class DipUtils {

	/** Converts pixels to density-independent pixels, rounded. */
	public static int px2dip(Context context, int px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}
}
