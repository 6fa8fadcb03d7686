package com.dalrivo.news.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Main screen messages: 1 list or banner data ready, 0 load failed, 11 grid data ready, 12 grid failed.
 */
final class MainActivityHandler extends Handler {

	private final MainActivity activity;

	MainActivityHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// "message" 为 true 表示新闻列表, false 表示幻灯片
			activity.refreshViews(msg.getData().getBoolean("message"));
			activity.loadingMore = false;
			break;
		case 0:
			// 加载失败: 停止刷新, 结束加载更多, 转圈停下, 点击即重试
			activity.stopListRefreshing();
			activity.loadingView.clearAnimation();
			activity.loadingMore = false;
			break;
		case 11:
			activity.displayList.clear();
			activity.displayList.addAll(activity.cachedItems);
			activity.centerAdapter.notifyDataSetChanged();
			activity.showGridState(true);
			activity.loadingMore = false;
			activity.gridListView.stopRefresh();
			activity.gridListView.stopLoadMore();
			break;
		case 12:
			activity.gridListView.stopRefresh();
			activity.gridListView.stopLoadMore();
			activity.loadingView.clearAnimation();
			break;
		}
	}
}
