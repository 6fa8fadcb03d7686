/*
 * Application object that exposes itself through a static instance, two app-wide ad lists and one
 * shared set of image display options. onCreate builds those options (placeholder on loading and
 * failure, memory and disc cache, exact scaling, RGB_565) and makes them the ImageLoader's
 * defaults. Adapters read the options through getLoaderOption.
 */
package com.dalrivo.news.app;

import android.app.Application;
import android.graphics.Bitmap;

import com.dalrivo.news.R;
import com.dalrivo.news.bean.AdContent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

/**
 * Holds the two ad lists filled from the ad positions (mainList for the banner, contentList for
 * the article page) and the shared image options; sets up the ImageLoader.
 */
public class MyApplication extends Application {

	/**
	 * Set in onCreate; getInstance returns null before Application.onCreate has run.
	 */
	private static MyApplication instance;
	private ArrayList<AdContent> mainList = new ArrayList<AdContent>();
	private ArrayList<AdContent> contentList = new ArrayList<AdContent>();
	private DisplayImageOptions loaderOption;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, halving bitmap memory at the
		// cost of alpha.
		loaderOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_image_thumb)
				.showImageOnFail(R.drawable.no_image_thumb)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// ImageLoader must be initialised before any displayImage call, and Application.onCreate
		// runs before any activity is created.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(loaderOption).build());
	}

	public ArrayList<AdContent> getMainList() {
		return mainList;
	}

	public ArrayList<AdContent> getContentList() {
		return contentList;
	}

	public DisplayImageOptions getLoaderOption() {
		return loaderOption;
	}
}
