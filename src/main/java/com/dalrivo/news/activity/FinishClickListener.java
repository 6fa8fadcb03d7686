/*
 * Closes TencentActivity when the view it is attached to is clicked.
 */
package com.dalrivo.news.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    private final TencentActivity activity;

    FinishClickListener(TencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
