/*
 * When the sliding drawer closes, sets the activity's button background to the anvoid drawable;
 * DrawerOpenListener sets anxia when it opens.
 */
package com.dalrivo.news.activity;

import android.widget.SlidingDrawer;

import com.dalrivo.news.R;

final class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    private final CoverActivity activity;

    DrawerCloseListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerClosed() {
        activity.button.setBackgroundResource(R.drawable.anvoid);
    }
}
