/*
 * Keeps every link tapped in the e-paper inside the same WebView.
 */
package com.dalrivo.news.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 电子报页面中的链接仍在本 WebView 中打开. */
final class DianzibaoWebViewClient extends WebViewClient {
	final DianzibaoActivity owner;

	DianzibaoWebViewClient(DianzibaoActivity activity) {
		owner = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView the URL was handled here, so no other app is asked to open
		// it.
		return true;
	}
}
