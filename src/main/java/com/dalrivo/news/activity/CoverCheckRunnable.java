/*
 * Loads the cached cover news saved under the covers.json URL, and only when loadCachedNews
 * reports success sends message 0, which CoverHandler answers by refreshing the covers.
 */
package com.dalrivo.news.activity;

final class CoverCheckRunnable implements Runnable {

    private final CoverActivity activity;

    CoverCheckRunnable(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean checkFile = CoverActivity.loadCachedNews(this.activity, "http://www.news.example/data/app/covers.json");
        if (checkFile) {
            CoverActivity.sendHandlerMessage(activity, 0);
        }
    }
}
