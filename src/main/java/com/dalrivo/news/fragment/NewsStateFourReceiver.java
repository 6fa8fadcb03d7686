/*
 * Broadcast receiver that ignores the intent's contents and only forwards code 4, which makes the
 * handler spin the share icon.
 */
package com.dalrivo.news.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewsStateFourReceiver extends BroadcastReceiver
{
	final NewsContentFragment fragment;
	
	NewsStateFourReceiver(NewsContentFragment newscontentfragment)
	{
		super();
		fragment = newscontentfragment;
	}
	
	public final void onReceive(Context context, Intent intent)
	{
		fragment.postState(4);
	}
}
