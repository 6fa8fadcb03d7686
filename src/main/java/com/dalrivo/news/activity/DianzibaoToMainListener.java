/*
 * Finishing the owning DianzibaoActivity drops it from the back stack, so the screen beneath it
 * shows again.
 */
package com.dalrivo.news.activity;

import android.view.View;

/** 电子报返回主界面的点击监听器. */
final class DianzibaoToMainListener implements View.OnClickListener {
	final DianzibaoActivity owner;

	DianzibaoToMainListener(DianzibaoActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.finish();
	}
}
