/*
 * Fills the article page after it loads. It calls the page's JavaScript setters for title, publish
 * time, source and processed content, then marks the list entry as read and applies the saved font
 * size. Finally it attaches the ad layout to the scroll view and posts code 3.
 */
package com.dalrivo.news.fragment;

import android.content.SharedPreferences;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrivo.news.bean.News;
import com.dalrivo.news.bean.NewsList;

final class NewsWebViewClient extends WebViewClient {
	private final News news;
	final NewsContentFragment fragment;

	NewsWebViewClient(NewsContentFragment newscontentfragment, News news) {
		super();
		fragment = newscontentfragment;
		this.news = news;
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal.
	private static String escapeJs(Object value) {
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Each value is escaped because it is placed inside a single-quoted JavaScript literal; a
		// title such as It's would otherwise end the string at the apostrophe.
		fragment.webView.loadUrl("javascript:setTitle('" + escapeJs(news.getTitle()) + "')");
		fragment.webView.loadUrl("javascript:setPuttime('" + escapeJs(news.getPub_time()) + "')");
		fragment.webView.loadUrl("javascript:setSource('" + escapeJs(news.getSource()) + "')");
		// The content passes through fragment.replaceContent first, and the rewritten HTML is what
		// gets escaped and sent.
		fragment.webView.loadUrl("javascript:setContent('" + escapeJs(fragment.replaceContent(news.getContent())) + "')");

		// 设为已读
		SharedPreferences.Editor editor = fragment.seePrefs.edit();
		// Read state is keyed by the list entry's title with the value "0", so entries sharing a
		// title share one read flag.
		editor.putString(((NewsList) fragment.newsList.get(fragment.position)).getTitle(), "0");
		editor.commit();

		// 设置字体大小
		fragment.webView.loadUrl("javascript:setFontSize('"
				+ fragment.configPrefs.getInt("fontSize", 17) + "')");

		// 添加广告布局
		fragment.scrollView.setView(fragment.adLayout);

		// Code 3 then shows the prev/next layouts and starts loading the ad image.
		fragment.postState(3);

	}
}
