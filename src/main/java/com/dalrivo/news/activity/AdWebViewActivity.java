/*
 * Ad page: loads the "url" extra into a WebView with JavaScript on, and hands the back button to
 * AdBackClickListener.
 */
package com.dalrivo.news.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.R;

/**
 * 广告页：在WebView中打开extra "url"，点击的链接也留在WebView内。
 */
public class AdWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_webview);
		WebView webView = (WebView) findViewById(R.id.ad_web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// 不交给系统浏览器
		webView.setWebViewClient(new WebViewClient());
		// MainSingleTouchListener fills this extra with the tapped banner item's ad URL.
		webView.loadUrl(getIntent().getStringExtra("url"));
		findViewById(R.id.ad_back).setOnClickListener(new AdBackClickListener(this));
	}
}
