/*
 * Writes a collected item's picture to file on a separate thread, through the fragment's df, which
 * the collect click creates just before starting this thread.
 */
package com.dalrivo.news.fragment;

final class CollectPicThread extends Thread
{
	final PicContentFragment fragment;
	private final String picUrl;
	
	CollectPicThread(PicContentFragment piccontentfragment, String picUrl)
	{
		super();
		fragment = piccontentfragment;
		this.picUrl = picUrl;
	}
	
	public final void run()
	{
		fragment.df.saveCollectionPicToFile(fragment.getActivity(), picUrl);
	}
}
