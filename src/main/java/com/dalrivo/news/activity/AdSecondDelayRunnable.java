/*
 * Blocks its thread for two seconds, then calls AdvertisementActivity.sendStep with step 2, so it
 * must run off the main thread.
 */
package com.dalrivo.news.activity;

import android.os.SystemClock;

final class AdSecondDelayRunnable implements Runnable {

    private final AdvertisementActivity activity;

    AdSecondDelayRunnable(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SystemClock.sleep(2000);
        AdvertisementActivity.sendStep(activity, 2);
    }
}
