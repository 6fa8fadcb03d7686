/*
 * Worker that shows a tip and, when pictures exist, saves the current pager picture to file. It
 * posts code 1 with the text, saves, sleeps 1000 ms, then posts code 2 to clear the tip, so the
 * save time adds to how long the tip stays.
 */
package com.dalrivo.news.fragment;

import android.os.SystemClock;

import com.dalrivo.news.bean.PicNews;
import com.dalrivo.news.dao.DepositFile;

final class PicSlideRunnable implements Runnable
{
	final PicContentFragment fragment;
	private final String text;
	
	PicSlideRunnable(PicContentFragment piccontentfragment, String text)
	{
		super();
		fragment = piccontentfragment;
		this.text = text;
	}
	
	public final void run()
	{
		fragment.sendMessage(1, text);
		int currentItem = fragment.viewPager.getCurrentItem();
		if (null != fragment.picList && fragment.picList.size() > 0) {
			PicNews picNews = (PicNews) fragment.picList.get(currentItem
					% fragment.picList.size());
			new DepositFile().savePicToFile(fragment.getActivity(), picNews.getSrc(), false);
		}
		SystemClock.sleep(1000);
		fragment.sendMessage(2, "");
	}
}
