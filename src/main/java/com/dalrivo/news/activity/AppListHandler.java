/*
 * Applies a loaded app list on the handler's thread: message 0 passes the activity's apps to its
 * adapter, and any other message is ignored.
 */
package com.dalrivo.news.activity;

import android.os.Handler;
import android.os.Message;

final class AppListHandler extends Handler {

    private final CoolAppActivity activity;

    AppListHandler(CoolAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.adapter.notifyDataSetChanged(activity.apps);
            break;
        }
    }
}
