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
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		fragment.picTitle.setText(((PicNews) fragment.picList.get(arg0)).getAlt());
		// Integer division comes first: 1080 / 7 = 154 px per slot, so page 2 sits at 308.
		int index = fragment.screenWidth / fragment.picList.size() * (arg0 % fragment.picList.size());

		// Animates from the last offset; fillAfter keeps the drawn position because the view
		// itself never moves, and indicatorOffset tracks it.
		TranslateAnimation ta = new TranslateAnimation(fragment.indicatorOffset, index, 0, 0);
		ta.setFillAfter(true);
		ta.setDuration(300);
		fragment.indicator.startAnimation(ta);
		fragment.indicatorOffset = index;

	}
}
