package com.dalrivo.news.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * Looping pager of the main list's banner pictures, the same pager as the covers'.
 */
public class ContentListViewPagerAdapter extends CoverAdapter {

	public ContentListViewPagerAdapter(Context context, List list, DisplayImageOptions options) {
		super(context, list, options);
	}
}
