/*
 * Dialog button handler that clears the stored authorization through the owning SettingActivity,
 * ignoring which button index it receives.
 */
package com.dalrivo.news.activity;

import android.content.DialogInterface;

/** 取消微博绑定操作监听器.
 * 
 *
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final SettingActivity owner;

	ConfirmClickListener(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.clearAuth();
	}
}
