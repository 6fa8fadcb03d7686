/*
 * Maps a tap in the category list to a channel: each of the first six positions calls
 * CoverActivity.openChannel with that channel's list URL, slider URL and title, and every tap then
 * finishes the activity.
 */
package com.dalrivo.news.activity;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    private final CoverActivity activity;

    CategoryItemClickListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position n from 0 to 5 uses list_80n_1.json and slider_80n.json; for example, position 3
        // opens list_803_1 and slider_803 titled 天下. Positions above 5 match no case and open
        // nothing.
        switch (position) {
        case 0:
            CoverActivity.openChannel(activity, "http://www.news.example/data/app/list_800_1.json",
                    "http://www.news.example/data/app/slider_800.json", "头条");
            break;
        case 1:
            CoverActivity.openChannel(activity, "http://www.news.example/data/app/list_801_1.json",
                    "http://www.news.example/data/app/slider_801.json", "北京");
            break;
        case 2:
            CoverActivity.openChannel(activity, "http://www.news.example/data/app/list_802_1.json",
                    "http://www.news.example/data/app/slider_802.json", "体育");
            break;
        case 3:
            CoverActivity.openChannel(activity, "http://www.news.example/data/app/list_803_1.json",
                    "http://www.news.example/data/app/slider_803.json", "天下");
            break;
        case 4:
            CoverActivity.openChannel(activity, "http://www.news.example/data/app/list_804_1.json",
                    "http://www.news.example/data/app/slider_804.json", "娱乐");
            break;
        case 5:
            CoverActivity.openChannel(activity, "http://www.news.example/data/app/list_805_1.json",
                    "http://www.news.example/data/app/slider_805.json", "目击");
            break;
        }
        // This runs after every position, including ones with no channel, so any tap closes the
        // screen.
        activity.finish();
    }
}
