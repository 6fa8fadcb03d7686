/*
 * Chrome client that keeps a fragment reference but overrides nothing, so every callback behaves
 * as in WebChromeClient.
 */
package com.dalrivo.news.fragment;

import android.webkit.WebChromeClient;

final class NewsWebChromeClient extends WebChromeClient
{
	final NewsContentFragment fragment;
	
	NewsWebChromeClient(NewsContentFragment newscontentfragment)
	{
		super();
		fragment = newscontentfragment;
	}
}
