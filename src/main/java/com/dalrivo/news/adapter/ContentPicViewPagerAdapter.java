/*
 * Each page of the picture pager is a new full-size ImageView that shows the src of the PicNews at
 * that position. The page count is the list size, so there is no looping.
 */
package com.dalrivo.news.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrivo.news.bean.PicNews;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图集页的图片适配器：每页用ImageLoader显示一张PicNews的src。
 */
public class ContentPicViewPagerAdapter extends PagerAdapter {
	private final Context context;
	private final List picList;
	private final DisplayImageOptions options;

	public ContentPicViewPagerAdapter(Context ctx, List picList, DisplayImageOptions options) {
		context = ctx;
		this.picList = picList;
		this.options = options;
	}

	@Override
	public int getCount() {
		return picList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity is enough
		// here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The view is added to the pager before its picture loads, showing the options'
		// placeholder meanwhile. destroyItem removes the same object that was returned.
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoader.getInstance().displayImage(((PicNews) picList.get(position)).getSrc(), image, options);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
