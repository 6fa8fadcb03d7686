/*
 * Pager of cover pictures that loops by reporting an effectively endless page count and mapping
 * each page back into the list with a modulo. Every page is a new centre-cropped ImageView loaded
 * through ImageLoader. notifyDataSetChanged(List) replaces the list, and getItemPosition forces
 * existing pages to be rebuilt.
 */
package com.dalrivo.news.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrivo.news.bean.NewsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Looping pager of cover pictures: page n shows the pic of item n % size.
 */
public class CoverAdapter extends PagerAdapter {

	private final Context context;
	private List list;
	private final DisplayImageOptions options;

	public CoverAdapter(Context context, List list, DisplayImageOptions options) {
		this.context = context;
		this.list = list;
		this.options = options;
	}

	/** 换成新的封面列表并刷新 */
	public void notifyDataSetChanged(List list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 有数据时无限循环
		return list.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// With 3 covers, page 7 shows item 7 % 3 = 1.
		NewsList news = (NewsList) list.get(position % list.size());
		ImageLoader.getInstance().displayImage(news.getPic(), imageView, options);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager discard and rebuild every page after notifyDataSetChanged,
		// so a new list shows at once.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
