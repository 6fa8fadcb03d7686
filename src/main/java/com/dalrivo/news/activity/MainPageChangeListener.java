/*
 * Keeps the banner title and indicator in step with the selected pager page. Page positions can
 * run past the item count, so the title is picked by position modulo bannerItems.size().
 */
package com.dalrivo.news.activity;

import android.support.v4.view.ViewPager;

import com.dalrivo.news.bean.NewsList;

/**
 * Banner page change: shows the page's title and moves the indicator.
 */
final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	private final MainActivity activity;

	MainPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Guards the modulo below against a division by zero before any banner data arrives.
		if (activity.bannerItems.size() > 0) {
			// For example, position 7 with 3 banner items shows item 7 % 3 = 1.
			activity.bannerTitle.setText(((NewsList) activity.bannerItems.get(position % activity.bannerItems.size())).getTitle());
		}
		// The indicator gets the raw position, not the wrapped index.
		activity.moveIndicator(activity.bannerIndicator, position);
	}
}
