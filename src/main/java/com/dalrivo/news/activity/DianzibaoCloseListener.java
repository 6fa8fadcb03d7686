/*
 * Closes the owning DianzibaoActivity by finishing it when the view it is set on is clicked.
 */
package com.dalrivo.news.activity;

import android.view.View;

/** 电子报关闭按钮的点击监听器. */
final class DianzibaoCloseListener implements View.OnClickListener {
	final DianzibaoActivity owner;

	DianzibaoCloseListener(DianzibaoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
