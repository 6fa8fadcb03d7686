/*
 * Cancel listener for SettingActivity dialogs whose handler body is empty, so cancelling does no
 * extra work.
 */
package com.dalrivo.news.activity;

import android.content.DialogInterface;

/** 对话框点取消事件监听器(默认).
 * 
 *
 */
final class NoOpCancelListener implements DialogInterface.OnCancelListener {
	final SettingActivity owner;

	NoOpCancelListener(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {}
}
