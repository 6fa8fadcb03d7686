/*
 * Broadcast receiver that ignores the intent's contents and only forwards code 5, which makes the
 * handler spin the collect icon.
 */
package com.dalrivo.news.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NewsStateFiveReceiver extends BroadcastReceiver
{
	final NewsContentFragment fragment;
	
	NewsStateFiveReceiver(NewsContentFragment newscontentfragment)
	{
		super();
		fragment = newscontentfragment;
	}
	
	public final void onReceive(Context context, Intent intent)
	{
		fragment.postState(5);
	}
}
