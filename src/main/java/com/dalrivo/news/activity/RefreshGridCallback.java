/*
 * Turns a news-list response into MainActivity's grid data. A successful body is first passed to
 * depositFile.saveFile under the request url and then parsed. The parsed list replaces or extends
 * activity.cachedItems and is followed by message 11; a failed request or a body that does not
 * parse sends 12 instead.
 */
package com.dalrivo.news.activity;

import com.dalrivo.news.domain.parser.ParserForNewsList;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

/**
 * Grid list refresh, or load more when appending: caches the page under its url, then replaces or
 * appends the grid items (11, or 12).
 */
class RefreshGridCallback extends AjaxCallBack<Object> {

	private final MainActivity activity;
	private final String url;
	/**
	 * False (the two-argument constructor) clears cachedItems before adding, as for a refresh;
	 * true keeps them and adds the new page after them, as for loading more.
	 */
	private final boolean append;

	RefreshGridCallback(MainActivity activity, String url) {
		this(activity, url, false);
	}

	RefreshGridCallback(MainActivity activity, String url, boolean append) {
		this.activity = activity;
		this.url = url;
		this.append = append;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.sendMessage(12);
	}

	@Override
	public void onSuccess(Object obj) {
		super.onSuccess(obj);
		// Saving runs before parsing, so the body is passed to saveFile even when the parse below
		// fails.
		activity.depositFile.saveFile(activity, (String) obj, url);
		List list = null;
		try {
			list = new ParserForNewsList().parser((String) obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (list != null) {
			if (!append) {
				activity.cachedItems.clear();
			}
			activity.cachedItems.addAll(list);
			activity.sendMessage(11);
		} else {
			activity.sendMessage(12);
		}
	}
}
