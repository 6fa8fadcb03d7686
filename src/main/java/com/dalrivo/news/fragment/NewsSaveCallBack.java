/*
 * Handles the HTTP result for a news detail. On failure it posts code 2 for the retry prompt. On
 * success it caches the raw body under its URL, parses it into News objects for detailList, and
 * posts code 1 to show the content.
 */
package com.dalrivo.news.fragment;

import com.dalrivo.news.bean.News;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.domain.parser.ParseForData;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

final class NewsSaveCallBack extends AjaxCallBack {
	private final String url;
	final NewsContentFragment fragment;

	NewsSaveCallBack(NewsContentFragment newscontentfragment, String url) {
		super();
		fragment = newscontentfragment;
		this.url = url;
	}

	public final void onFailure(Throwable t, int errorNo, String strMsg) {
		fragment.postState(2);
	}

	public final void onSuccess(Object t) {
		new DepositFile().saveFile(fragment.getActivity(), (String) t, url);
		fragment.detailList = (ArrayList) new ParseForData().parse((String) t, News.class);
		fragment.postState(1);
	}
}
