package com.dalrivo.news.fragment;

import android.graphics.Bitmap;

import com.dalrivo.news.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

final class AdBitmapLoader
		implements Runnable {
	AdBitmapLoader(NewsContentFragment newscontentfragment) {
		
		fragment = newscontentfragment;
	}

	final NewsContentFragment fragment;
	/**
	 * loadImageSync blocks, so this runs off the UI thread. It records the first ad's bitmap width
	 * and height, then code 6 sizes the ad view. A picture that fails to load posts nothing.
	 */
	public final void run() {
		Bitmap bmp = ImageLoader.getInstance().loadImageSync(MyApplication.getInstance().getContentList().get(0).getBackground());
		if (bmp == null) {
			return;
		}
		fragment.adWidth=bmp.getWidth();
		
		fragment.adHeight=bmp.getHeight();
		
		fragment.postState(6);
	}
}
