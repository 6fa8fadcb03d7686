/*
 * Worker runnable that loads the detail for the current list entry, trying the cache file keyed by
 * the entry's URL first. A non-null parse sets contentList and posts code 11. With no file, or a
 * null parse, it requests the URL over HTTP and leaves the result to PicSaveCallBack.
 */
package com.dalrivo.news.fragment;

import com.dalrivo.news.bean.News;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.domain.parser.ParseForData;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

final class PicDataLoader implements Runnable
{
	final PicContentFragment fragment;
	
	PicDataLoader(PicContentFragment piccontentfragment)
	{
		super();
		fragment = piccontentfragment;
	}
	public final void run()
	{
		String url = ((NewsList) fragment.newsList.get(fragment.position)).getUrl();
		// 先从缓存中读取，若存在直接解析
		DepositFile depositFile = new DepositFile();
		String content = depositFile.readFile(fragment.getActivity(), url);
		List news = null;
		if (content != null) {
			news = new ParseForData().parse(content, News.class);
		}
		if (news != null) {
			fragment.contentList = (ArrayList) news;
			fragment.sendMessage(11, null);
		} else {
			new FinalHttp().get(url, new PicSaveCallBack(fragment, url));
		}
	}
}
