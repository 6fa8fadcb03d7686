/*
 * Records the current news item's favourite status in notCollected and switches the collect button
 * between the ic_collect and ic_collect_not backgrounds. Codes 0 and 1 match those posted by
 * CheckFavoriteRunnable.
 */
package com.dalrivo.news.activity;

import android.os.Handler;
import android.os.Message;

import com.dalrivo.news.R;

/** 根据收藏状态更新收藏按钮的处理器.
 * 
 *
 */
final class NewsStateHandler extends Handler {
	final NewsActivity owner;

	NewsStateHandler(NewsActivity newsActivity) {
		owner = newsActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what){
		case 0:	// 已收藏
			owner.notCollected = false;
			owner.collectButton.setBackgroundResource(R.drawable.ic_collect);
			break;
		case 1: // 未收藏
			owner.notCollected = true;
			owner.collectButton.setBackgroundResource(R.drawable.ic_collect_not);
			break;
		default:
			break;
		}
	}
}
