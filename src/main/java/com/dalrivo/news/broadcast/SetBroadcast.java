/*
 * Registers a BroadcastReceiver on the wrapped Context for one intent action, and unregisters it
 * later.
 */
package com.dalrivo.news.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class SetBroadcast {
	private Context context;

	public SetBroadcast(Context context) {
		this.context = context;
	}

	public void setBroadcastReceive(String action, BroadcastReceiver receiver) {
		// 注册广播
		IntentFilter mFilter2 = new IntentFilter();
		mFilter2.addAction(action);
		mFilter2.addCategory(Intent.CATEGORY_DEFAULT);

		IntentFilter filter = new IntentFilter(action);
		context.registerReceiver(receiver, filter);
	}
	/**
	 * Must receive the same receiver instance that was registered through this Context; Android
	 * throws IllegalArgumentException for a receiver that is not registered.
	 */
	public void unregister(BroadcastReceiver receiver){
		context.unregisterReceiver(receiver);
	}

}
