/*
 * Swallows touches on its view while there is no cover news to act on.
 */
package com.dalrivo.news.activity;

import android.view.MotionEvent;
import android.view.View;

final class EmptyListTouchListener implements View.OnTouchListener {

    private final CoverActivity activity;

    EmptyListTouchListener(CoverActivity a) {
        this.activity = a;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event when newsList is null or empty; false lets the view
        // handle the touch normally.
        if (activity.newsList == null || activity.newsList.size() == 0) return true;
        return false;
    }
}
