/*
 * Keeps the title and the slot indicator in step with the pager: for each selected page it shows
 * that picture's alt text and slides the indicator from its last offset to the new slot.
 */
package com.dalrivo.news.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

import com.dalrivo.news.bean.PicNews;

final class PicPageChangeListener
		implements ViewPager.OnPageChangeListener {
	final PicContentFragment fragment;
	PicPageChangeListener(PicContentFragment piccontentfragment) {
		super();
		fragment = piccontentfragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		fragment.picTitle.setText(((PicNews) fragment.picList.get(position)).getAlt());
		// Slot offset = (width / count) × page: 1080 px with 4 pictures on page 2 gives 270 × 2 =
		// 540, and integer division drops any remainder.
		int index = fragment.screenWidth / fragment.picList.size() * (position % fragment.picList.size());

		TranslateAnimation ta = new TranslateAnimation(fragment.indicatorOffset, index, 0, 0);
		ta.setFillAfter(true);
		ta.setDuration(300);
		fragment.indicator.startAnimation(ta);
		fragment.indicatorOffset = index;

	}
}
