/*
 * Updates the navigation UI on the handler's thread. Message 0, posted by AppInfoCallback, shows
 * the more button and refreshes the adapter with apps. Message 1, posted by SavePicsThread,
 * attaches a new AppsAdapter to appGrid.
 */
package com.dalrivo.news.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class NavigationHandler extends Handler {
	final NavigationRightHandler owner;

	NavigationHandler(NavigationRightHandler navigationrighthandler) {
		owner = navigationrighthandler;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			owner.moreButton.setVisibility(View.VISIBLE);
			owner.adapter.notifyDataSetChanged(owner.apps);
			break;
		case 1:
			owner.gridAdapter = new AppsAdapter(owner);

			owner.appGrid.setAdapter(owner.gridAdapter);
			break;
		default:
			break;
		}
	}
}
