/*
 * Dialog listener that acts only on the positive button. It unbinds Tencent Weibo when action
 * equals 腾讯微博 and Sina Weibo for any other value; other buttons are ignored.
 */
package com.dalrivo.news.activity;

import android.content.DialogInterface;

/** 选择解绑则调用onClick()方法进行微博解绑操作.
 * 
 *
 */
final class UnbindClickListener implements DialogInterface.OnClickListener {

	private final String action;	// 是腾讯微博还是新浪微博操作，值为`腾讯微博`或`新浪微博`
	final SettingActivity owner;

	UnbindClickListener(SettingActivity activity, String action) {
		owner = activity;
		this.action = action;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE :	// 确定
			if (action.equals("腾讯微博")) {
				owner.unbindTencent();
			} else {
				owner.unbindSina();
			}
			break;
		default:
			break;
		}
	}
}
