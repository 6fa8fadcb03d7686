/*
 * Empties the news and banner lists and waits 300 ms. It then re-requests the news URL as a list
 * and the slider URL as a non-list.
 */
package com.dalrivo.news.activity;

import android.os.SystemClock;

/** 清空列表后重新请求两页数据的任务.
 * 
 *
 */
final class ReloadTabsTask implements Runnable {
	final MainActivity activity;

	ReloadTabsTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		activity.newsItems.clear();
		activity.bannerItems.clear();
		SystemClock.sleep(300);
		activity.fetchPage(activity.url, true);
		activity.fetchPage(activity.sliderUrl, false);
	}
}
