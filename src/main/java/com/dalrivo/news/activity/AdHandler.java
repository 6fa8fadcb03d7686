/*
 * Turns step messages into UI actions on its Looper's thread: what 1 shows the advertisement view,
 * what 2 leaves for the cover screen, and other values are ignored.
 */
package com.dalrivo.news.activity;

import android.os.Handler;
import android.os.Message;

final class AdHandler extends Handler {

    private final AdvertisementActivity activity;

    AdHandler(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            AdvertisementActivity.showAdView(activity);
            break;
        // Case 2 is last, so it needs no break; a case added after it must put one here.
        case 2:
            activity.gotoCoverActivity();
        }
    }
}
