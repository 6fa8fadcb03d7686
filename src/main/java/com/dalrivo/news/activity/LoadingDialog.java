/*
 * A ProgressDialog preset with a wait message; close only dismisses it.
 */
package com.dalrivo.news.activity;

import android.app.ProgressDialog;
import android.content.Context;

/** 设置页面的等待对话框. */
final class LoadingDialog extends ProgressDialog {

	LoadingDialog(Context context) {
		super(context);
		setMessage("请稍候...");
	}

	void close() {
		dismiss();
	}
}
