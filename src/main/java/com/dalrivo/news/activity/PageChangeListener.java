/*
 * Keeps the cover screen in step with the pager: on each selected page it shows the matching news
 * item and moves the indicator; the scroll callbacks do nothing.
 */
package com.dalrivo.news.activity;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final CoverActivity activity;

    PageChangeListener(CoverActivity activity) {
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
        if (activity.newsList.size() != 0) {
            // Pages can run past the list, so the index wraps: with 5 news items, page 7 shows
            // item 2. The size check avoids a modulo by zero.
            activity.showNewsAt(position % activity.newsList.size());
        }

        // The indicator gets the raw page position, not the wrapped one.
        CoverActivity.moveIndicator(activity, activity.indicator, position);
    }
}
