/*
 * Network fallback for CachedNewsLoader. On success it caches the response under cacheKey and
 * parses it with ParserForNewsList, or as NewsList through ParseForData. It appends any result to
 * the activity's cachedItems and sends 11. A parse that yields no list, or a failed request, sends
 * 12.
 */
package com.dalrivo.news.activity;

import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.domain.parser.ParseForData;
import com.dalrivo.news.domain.parser.ParserForNewsList;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

final class NewsLoadCallback extends AjaxCallBack<Object> {
	private final String cacheKey;
	private final boolean parseAsList;
	final CachedNewsLoader parent;

	NewsLoadCallback(CachedNewsLoader cachedNewsLoader, String cacheKey, boolean flag) {
		parent = cachedNewsLoader;
		this.cacheKey = cacheKey;
		parseAsList = flag;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		parent.activity.sendMessage(12);
	}

	@Override
	public void onSuccess(Object obj) {
		super.onSuccess(obj);

		// The response is saved before parsing, so even an unparsable reply is stored, and
		// CachedNewsLoader will read that stored copy on its next run.
		parent.activity.depositFile.saveFile(parent.activity, (String) obj, cacheKey);
		List list = null;
		if (parseAsList) {
			ParserForNewsList pf = new ParserForNewsList();
			try {
				list = pf.parser((String) obj);
			} catch (JSONException jexp) {
				jexp.printStackTrace();
			}
		} else {
			list = (new ParseForData()).parse((String) obj, NewsList.class);
		}

		if (list != null)
			parent.activity.cachedItems.addAll(list);

		parent.activity.sendMessage(list != null ? 11 : 12);
	}
}
