package com.dalrivo.news.activity;

/**
 * Grid list load more: caches the page under pageUrl and appends its items (11, or 12).
 */
final class LoadMoreGridCallback extends RefreshGridCallback {

	LoadMoreGridCallback(MainActivity activity) {
		super(activity, activity.pageUrl, true);
	}
}
