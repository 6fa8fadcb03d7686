/*
 * Dialog button listener whose onClick does nothing, so a button using it has no effect beyond the
 * dialog's own handling.
 */
package com.dalrivo.news.activity;

import android.content.DialogInterface;

/** 对话框按钮的空点击监听器.
 * 
 *
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
	final SettingActivity owner;

	NoOpClickListener(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
