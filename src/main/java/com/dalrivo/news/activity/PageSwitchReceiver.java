/*
 * On the com.dalrivo.content broadcast, moves the owner's currentPosition one item back when the
 * where extra is true, or forward when it is false. The move stays within newsList bounds, clears
 * dataLoaded and switches the news fragment.
 */
package com.dalrivo.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 监听页面前后切换的广播事件处理器.
 * 
 *
 */
final class PageSwitchReceiver extends BroadcastReceiver {
	final NewsActivity owner;

	PageSwitchReceiver(NewsActivity newsActivity) {
		owner = newsActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.dalrivo.content")) {
			boolean where = intent.getBooleanExtra("where", false);
			if (where) {
				if (owner.currentPosition > 0) {
					owner.dataLoaded = false;
					owner.currentPosition--;
					// Passes the inverse of where, so switchNewsFragment gets false when stepping
					// back and true when stepping forward.
					owner.switchNewsFragment(!where);
				}
			} else if (owner.currentPosition < owner.newsList.size() - 1) {
				owner.dataLoaded = false;
				owner.currentPosition++;
				owner.switchNewsFragment(!where);
			}
		}
	}
}
