package com.dalrivo.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Switches the main screen to the channel chosen in the left menu (url, slider_url, title).
 */
final class LeftChooseReceiver extends BroadcastReceiver {

	private final MainActivity activity;

	LeftChooseReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.url = intent.getStringExtra("url");
		activity.sliderUrl = intent.getStringExtra("slider_url");
		activity.pageUrl = activity.url;
		activity.titleView.setText(intent.getStringExtra("title"));
		activity.loadingMore = false;
		activity.clearData();
		// 目击走网格列表, 其余频道重新加载新闻列表
		if (activity.url.endsWith("/data/app/list_805_1.json")) {
			activity.loadInitialList();
		} else {
			activity.initData();
		}
	}
}
