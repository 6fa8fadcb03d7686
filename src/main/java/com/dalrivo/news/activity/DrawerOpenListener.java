/*
 * When the sliding drawer opens, sets the activity's button background to the anxia drawable;
 * DrawerCloseListener switches it back to anvoid on close.
 */
package com.dalrivo.news.activity;

import android.widget.SlidingDrawer;

import com.dalrivo.news.R;

final class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    private final CoverActivity activity;

    DrawerOpenListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened() {
        activity.button.setBackgroundResource(R.drawable.anxia);
    }
}
