/*
 * Watches flings on the cover screen and opens the saved channel when the finger travels down more
 * than a third of the screen height; other flings get the default handling.
 */
package com.dalrivo.news.activity;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final CoverActivity activity;

    FlingGestureListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Log.i("GestureDetector", "手势识别");
        Log.i("GestureDetector", "手势识别e1   " + e1.getRawY());
        Log.i("GestureDetector", "手势识别e2   " + e2.getRawY());
        WindowManager wm = (WindowManager) activity.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        // On a 1920-pixel-high display the threshold is 640: a fling from y 300 to y 1000 (700
        // down) opens the channel, while an upward fling gives a negative difference and never
        // does.
        int height = wm.getDefaultDisplay().getHeight();
        Log.i("GestureDetector", "高度   " + height);
        // a downward swipe over a third of the screen height
        if ((e2.getRawY() - e1.getRawY()) > height / 3) {
            CoverActivity.openSavedChannel(activity);
            // Returning true marks the fling as consumed.
            return true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

}
