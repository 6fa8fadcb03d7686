/*
 * HTTP callback for picture details. Failure posts code 12 to show the error text. Success, while
 * the fragment is still attached, caches the body under its URL, parses it into contentList and
 * posts code 11.
 */
package com.dalrivo.news.fragment;

import com.dalrivo.news.bean.News;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.domain.parser.ParseForData;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

final class PicSaveCallBack extends AjaxCallBack
{
	private final String url;
	final PicContentFragment fragment;
	
	PicSaveCallBack(PicContentFragment piccontentfragment, String url)
	{
		super();
		fragment = piccontentfragment;
		this.url = url;
	}
	
	public final void onFailure(Throwable t, int errorNo, String strMsg)
	{
		fragment.sendMessage(12, null);
	}
	
	public final void onSuccess(Object t)
	{
		// A detached fragment has no activity, so the body is neither cached nor shown.
		if (fragment.getActivity() != null) {
			new DepositFile().saveFile(fragment.getActivity(), (String) t, url);
			fragment.contentList = (ArrayList) new ParseForData().parse((String) t, News.class);
			fragment.sendMessage(11, null);
		}
	}
}
