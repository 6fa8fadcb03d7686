/*
 * On the dialog's click it finishes the cover activity and broadcasts the action
 * com.dalrivo.news.exitapp, which reaches any component registered for that action.
 */
package com.dalrivo.news.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    private final CoverActivity activity;

    ExitDialogClickListener(CoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
        Intent intent = new Intent();
        intent.setAction("com.dalrivo.news.exitapp");
        activity.sendBroadcast(intent);
    }
}
