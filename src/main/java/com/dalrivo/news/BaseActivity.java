package com.dalrivo.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Every screen closes when the app-wide exit action "com.dalrivo.news.exitapp" arrives; subclasses
 * register broadcastReceiver in onResume and unregister it in onDestroy.
 */
public class BaseActivity extends FragmentActivity {

	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};
}
