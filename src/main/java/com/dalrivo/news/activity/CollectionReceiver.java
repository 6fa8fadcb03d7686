/*
 * On any broadcast it receives, returns the collection screen to its empty state: hides the cancel
 * button, shows the edit button but makes it unclickable, and shows the empty view.
 */
package com.dalrivo.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class CollectionReceiver extends BroadcastReceiver {

    private final CollectionActivity activity;

    CollectionReceiver(CollectionActivity a) {
        this.activity = a;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.cancelButton.setVisibility(View.GONE);
        activity.editButton.setVisibility(View.VISIBLE);
        activity.editButton.setClickable(false);
        activity.emptyView.setVisibility(View.VISIBLE);
    }
}
