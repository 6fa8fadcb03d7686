/*
 * Applies cover-screen results on its Looper's thread: message 0 refreshes the cover pages, and
 * message 2 reloads the drawer adapter with the channels and screen width. Other values, such as 1
 * and 3, are ignored.
 */
package com.dalrivo.news.activity;

import android.os.Handler;
import android.os.Message;

final class CoverHandler extends Handler {

    private final CoverActivity activity;

    CoverHandler(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        case 0:
            CoverActivity.refreshCovers(activity);
            break;
        case 2:
            activity.drawerAdapter.notifyDataSetChanged(activity.channels, activity.screenWidth);
            break;
        }
    }
}
