/*
 * Checks whether the news item at the owner's currentPosition is stored as a favourite by asking
 * DepositFile whether its URL exists. It then posts 0 when stored or 1 when not to the owner's
 * handler, so the UI reacts on that handler's thread.
 */
package com.dalrivo.news.activity;

import android.os.Message;

import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;

/** 检查当前新闻是否被用户收藏了的执行线程.
 * 
 *
 */
final class CheckFavoriteRunnable implements Runnable {
	final NewsActivity owner;

	CheckFavoriteRunnable(NewsActivity newsactivity) {
		owner = newsactivity;
	}

	@Override
	public void run() {

		String url = ((NewsList) owner.newsList.get(owner.currentPosition)).getUrl();
		boolean collectedFlag = new DepositFile().isExist(owner, url);
		if (collectedFlag){
			Message message = owner.handler.obtainMessage();
			message.what = 0;
			owner.handler.sendMessage(message);
		} else {
			Message message = owner.handler.obtainMessage();
			message.what = 1;
			owner.handler.sendMessage(message);
		}
	}
}
