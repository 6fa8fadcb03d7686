package com.dalrivo.news.fragment;

import android.os.Message;

import com.dalrivo.news.bean.News;
import com.dalrivo.news.dao.DepositFile;

final class PicExistRunnable implements Runnable
{
	final PicContentFragment fragment;
	
	PicExistRunnable(PicContentFragment piccontentfragment)
	{
		super();
		fragment = piccontentfragment;
	}
	
	/**
	 * Runs off the UI thread; when no record exists, or the detail is empty, nothing is posted and
	 * the button keeps its uncollected look.
	 */
	public final void run()
	{
		if (fragment.contentList.isEmpty()) {
			return;
		}
		String url = ((News) fragment.contentList.get(0)).getUrl();
		boolean exist = new DepositFile().isExist(fragment.getActivity(), url);
		if (exist) {
			Message msg = fragment.handler.obtainMessage();
			msg.what = 5;
			fragment.handler.sendMessage(msg);
		}
	}
}
