/*
 * On a single tap on the cover pager, opens NewsActivity with the whole newsList and the tapped
 * item's index; it does nothing while the list is null or empty.
 */
package com.dalrivo.news.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dalrivo.news.views.MyViewPager;

final class SingleTouchListener implements MyViewPager.OnSingleTouchListener {

    private final CoverActivity activity;

    SingleTouchListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSingleTouch() {
        if (activity.newsList == null || activity.newsList.size() <= 0) {
            return;
        }
        int currentIndex = activity.viewPager.getCurrentItem();
        Intent intent = new Intent(activity, NewsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("datalist", activity.newsList);
        // The pager index wraps over the list: page 12 of a 5-item list opens item 2.
        bundle.putInt("position", (currentIndex % activity.newsList.size()));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
