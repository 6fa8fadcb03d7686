package com.dalrivo.news.activity;

/**
 * Starts the channel request first and the covers request after it.
 */
final class ChannelLoadRunnable implements Runnable {

    private final CoverActivity activity;

    ChannelLoadRunnable(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CoverActivity.loadCachedChannels(activity, "http://www.news.example/data/app/channel.json");
        CoverActivity.refreshChannels(this.activity);
    }
}
