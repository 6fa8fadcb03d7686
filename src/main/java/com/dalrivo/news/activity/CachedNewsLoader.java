/*
 * Loads a news list for a cache key. It reads a cached copy from the activity's DepositFile first
 * and requests the key as a URL over HTTP only when no cached content exists. Parsed items are
 * appended to the activity's cachedItems. The activity receives message 11 when a list was
 * produced and 12 when it was not, and on the network path NewsLoadCallback does the same work.
 */
package com.dalrivo.news.activity;

import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.domain.parser.ParseForData;
import com.dalrivo.news.domain.parser.ParserForNewsList;

import java.util.List;

import org.json.JSONException;

final class CachedNewsLoader implements Runnable {
	private final String cacheKey;
	private final boolean parseAsList;
	final MainActivity activity;

	CachedNewsLoader(MainActivity mainActivity, String cacheKey) {
		activity = mainActivity;
		this.cacheKey = cacheKey;
		parseAsList = true;
	}

	@Override
	public void run() {
		String content = activity.depositFile.readFile(activity, cacheKey);
		List list = null;
		if (content != null) {
			if (parseAsList) {
				ParserForNewsList paserNews = new ParserForNewsList();
				try {
					list = paserNews.parser(content);
				} catch (JSONException jsonexception) {
					jsonexception.printStackTrace();
				}
			} else {
				ParseForData paserSliderImage = new ParseForData();
				list = paserSliderImage.parse(content, NewsList.class);
			}
			if (list != null)
				activity.cachedItems.addAll(list);
			activity.sendMessage(list != null ? 11 : 12);
		} else {
			activity.http.get(cacheKey, new NewsLoadCallback(this, cacheKey, parseAsList));
		}
	}
}
