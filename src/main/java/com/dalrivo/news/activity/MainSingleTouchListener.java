package com.dalrivo.news.activity;

import android.content.Intent;

import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.views.MyViewPager;

import java.util.ArrayList;

/**
 * Banner tap: an ad opens its page in AdWebViewActivity, a news banner opens the article among
 * the banner news.
 */
final class MainSingleTouchListener implements MyViewPager.OnSingleTouchListener {

	private final MainActivity activity;

	MainSingleTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSingleTouch() {
		if (activity.pagerItems.size() == 0) {
			return;
		}
		NewsList item = (NewsList) activity.pagerItems.get(activity.bannerPager.getCurrentItem() % activity.pagerItems.size());
		if (item.getAdUrl() != null) {
			Intent intent = new Intent(activity, AdWebViewActivity.class);
			intent.putExtra("url", item.getAdUrl());
			activity.startActivity(intent);
			return;
		}
		// 广告不进入文章列表; showNewsDetail 会减去 2
		ArrayList news = new ArrayList();
		for (Object o : activity.pagerItems) {
			if (((NewsList) o).getAdUrl() == null) {
				news.add(o);
			}
		}
		activity.showNewsDetail(news.indexOf(item) + 2, news);
	}
}
