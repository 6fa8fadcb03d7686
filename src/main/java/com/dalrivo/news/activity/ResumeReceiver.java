/*
 * Marks the owner's data as loaded on any broadcast it receives, without checking the intent's
 * action.
 */
package com.dalrivo.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ResumeReceiver extends BroadcastReceiver {
	final NewsActivity owner;

	ResumeReceiver(NewsActivity newsActivity) {
		owner = newsActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.dataLoaded = true;
	}
}
