/*
 * Click handler that closes the ad web view activity it was built with by calling finish on it.
 */
package com.dalrivo.news.activity;

import android.view.View;

final class AdBackClickListener implements View.OnClickListener {
	final AdWebViewActivity activity;

	AdBackClickListener(AdWebViewActivity adwebviewactivity) {
		activity = adwebviewactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
