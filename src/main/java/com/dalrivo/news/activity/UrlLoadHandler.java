/*
 * Receives URLs for TencentActivity on its Looper's thread: message 0 reads the url string from
 * the message's data bundle and opens it through openUrl, and other messages are ignored.
 */
package com.dalrivo.news.activity;

import android.os.Handler;
import android.os.Message;

final class UrlLoadHandler extends Handler {

    private final TencentActivity activity;

    UrlLoadHandler(TencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            String url = msg.getData().getString("url");
            TencentActivity.openUrl(activity, url);
            break;
        }
    }
}
