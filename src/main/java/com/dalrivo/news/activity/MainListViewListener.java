package com.dalrivo.news.activity;

import com.dalrivo.news.views.XListView;

/**
 * Pull refresh and load more of the 目击 grid list.
 */
final class MainListViewListener implements XListView.IXListViewListener {

	private final MainActivity activity;

	MainListViewListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.refreshGridList();
	}

	@Override
	public final void onLoadMore() {
		activity.loadMoreGridList();
	}
}
