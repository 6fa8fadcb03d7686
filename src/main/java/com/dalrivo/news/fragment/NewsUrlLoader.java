/*
 * Runnable that loads the detail for the list entry at the fragment's current position by passing
 * that entry's URL to loadNewsDetail.
 */
package com.dalrivo.news.fragment;

import com.dalrivo.news.bean.NewsList;

final class NewsUrlLoader implements Runnable {
	final NewsContentFragment fragment;

	NewsUrlLoader(NewsContentFragment newscontentfragment) {
		super();
		fragment = newscontentfragment;
	}

	public final void run() {
		fragment.loadNewsDetail(((NewsList) fragment.newsList.get(fragment.position)).getUrl());
	}
}
