/*
 * Confirm handler for leaving the app. It stops list refreshing, finishes the main activity and
 * broadcasts the com.dalrivo.news.exitapp action to any registered receivers.
 */
package com.dalrivo.news.activity;

import android.content.DialogInterface;
import android.content.Intent;

/** 点击退出应用程序的确定按钮的监听器.
 * 
 *
 */
final class ExitAppClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;	// 此监听器所属的活动

	ExitAppClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		activity.stopListRefreshing();	// 先停止列表的刷新操作
		activity.finish();	// 活动结束
		Intent intent = new Intent();
		intent.setAction("com.dalrivo.news.exitapp");
		activity.sendBroadcast(intent);
	}
}
