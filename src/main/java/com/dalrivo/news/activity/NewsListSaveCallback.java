/*
 * HTTP callback for a MainActivity news or slider request. On success it saves the raw response
 * under cacheName, then parses it as parseAsList selects. It updates the activity's data and sends
 * flag 1 when a list results. A failed request or a null parse sends flag 0.
 */
package com.dalrivo.news.activity;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

final class NewsListSaveCallback extends AjaxCallBack<Object> {
	private final String cacheName;
	private final boolean parseAsList;
	final MainActivity activity;

	NewsListSaveCallback(MainActivity mainActivity, String cacheName, boolean flag) {
		activity = mainActivity;
		this.cacheName = cacheName;
		parseAsList = flag;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.sendMessageWithFlag(0, parseAsList);
	}

	@Override
	public void onSuccess(Object obj) {
		activity.depositFile.saveFile(activity, (String) obj, cacheName);
		List list = MainActivity.parseList(parseAsList, (String) obj);
		if (list != null) {
			activity.updateData(parseAsList, list);
			activity.sendMessageWithFlag(1, parseAsList);
		} else {
			activity.sendMessageWithFlag(0, parseAsList);
		}
	}
}
