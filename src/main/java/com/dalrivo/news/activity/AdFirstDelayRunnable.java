/*
 * Blocks its thread for three seconds, then calls AdvertisementActivity.sendStep with step 1.
 */
package com.dalrivo.news.activity;

import android.os.SystemClock;

final class AdFirstDelayRunnable implements Runnable {

    private final AdvertisementActivity activity;

    AdFirstDelayRunnable(AdvertisementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Sleeping blocks the calling thread, so this must run off the main thread.
        SystemClock.sleep(3000);
        AdvertisementActivity.sendStep(activity, 1);
    }
}
