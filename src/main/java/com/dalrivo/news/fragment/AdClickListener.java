/*
 * Opens the ad's click-through page by starting AdWebViewActivity with the first content entry's
 * click URL in the "url" extra.
 */
package com.dalrivo.news.fragment;

import android.content.Intent;
import android.view.View;

import com.dalrivo.news.activity.AdWebViewActivity;
import com.dalrivo.news.app.MyApplication;

final class AdClickListener
		implements android.view.View.OnClickListener {
	AdClickListener(NewsContentFragment newscontentfragment) {
		super();
		fragment = newscontentfragment;
	}

	final NewsContentFragment fragment;

	public final void onClick(View view) {
		Intent intent = new Intent(fragment.getActivity(), AdWebViewActivity.class);
		// Only entry 0 of the application-wide content list is used, the same entry whose
		// background AdBitmapLoader measures.
		intent.putExtra("url", MyApplication.getInstance().getContentList().get(0).getClickUrl());
		fragment.startActivity(intent);

	}
}
