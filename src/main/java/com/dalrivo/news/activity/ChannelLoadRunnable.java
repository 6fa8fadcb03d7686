package com.dalrivo.news.activity;

/**
 * Reads the cached channels off the main thread, then shows them and requests the channel list on
 * the main thread, which owns the drawer.
 */
final class ChannelLoadRunnable implements Runnable {

    private final CoverActivity activity;

    ChannelLoadRunnable(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CoverActivity.loadCachedChannels(activity, "http://www.news.example/data/app/channel.json");
        activity.handler.post(new Runnable() {
            public void run() {
                CoverActivity.refreshChannels(activity);
            }
        });
    }
}
