/*
 * Keeps every link inside the WebView and watches for the OAuth redirect: a URL containing
 * access_token is passed, decoded, to TencentActivity.saveAuthToken instead of being loaded.
 */
package com.dalrivo.news.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class OAuthWebViewClient extends WebViewClient {

    private final TencentActivity activity;

    OAuthWebViewClient(TencentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String u = null;
        try {
            u = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The check runs on the raw url, while saveAuthToken receives the decoded form.
        if (url.contains("access_token")) {
            TencentActivity.saveAuthToken(activity, u);
        }
        else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView the host has handled the URL; other URLs are loaded by
        // the explicit loadUrl call above.
        return true;
    }
}
