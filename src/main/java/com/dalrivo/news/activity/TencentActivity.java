/*
 * Runs Tencent Weibo's OAuth2 implicit-grant login in a JavaScript-enabled WebView. onCreate
 * builds the authorize url from the SDK config's APP_KEY and REDIRECT_URI and posts it to handler
 * as message 0 rather than loading it inline. When the redirect arrives, saveAuthToken parses the
 * token parameters, stores them in the SDK's persistent store, and finishes with RESULT_OK.
 */
package com.dalrivo.news.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.R;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.util.HashMap;
import java.util.Properties;

/**
 * 腾讯微博网页授权: the WebView opens the OAuth2 page; the redirect carrying access_token is saved.
 */
public class TencentActivity extends BaseActivity {

	WebView webView;
	Handler handler = new UrlLoadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tencent);
		findViewById(R.id.button_close_tencent).setOnClickListener(new FinishClickListener(this));
		webView = (WebView) findViewById(R.id.web_tencent);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new OAuthWebViewClient(this));

		Properties config = Util.getConfig();
		String url = "https://open.t.qq.com/cgi-bin/oauth2/authorize?client_id=" + config.getProperty("APP_KEY")
				+ "&response_type=token&redirect_uri=" + config.getProperty("REDIRECT_URI");
		Message message = handler.obtainMessage(0);
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		message.setData(bundle);
		// The url travels in the message bundle under "url"; openUrl performs the actual loadUrl.
		handler.sendMessage(message);
	}

	static void openUrl(TencentActivity a, String url) {
		a.webView.loadUrl(url);
	}

	/** Keeps token, expiry, openid and nick from the redirect as TencentAuthListener.onAuthPassed does. */
	static void saveAuthToken(TencentActivity a, String url) {
		// 参数在 # 之后(或 ? 之后)
		int start = url.indexOf('#') >= 0 ? url.indexOf('#') : url.indexOf('?');
		// If the url has neither '#' nor '?', start is -1 and the whole url is parsed. Pairs with
		// no '=' or with an empty key are skipped, for example "#access_token=a&expires_in=3600&x"
		// keeps two values.
		HashMap<String, String> values = new HashMap<String, String>();
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String name = values.get("nick");
		Util.saveSharePersistent(a, "ACCESS_TOKEN", values.get("access_token"));
		Util.saveSharePersistent(a, "EXPIRES_IN",
				String.valueOf(Long.parseLong(values.get("expires_in")) * 1000 + System.currentTimeMillis()));
		Util.saveSharePersistent(a, "OPEN_ID", values.get("openid"));
		Util.saveSharePersistent(a, "REFRESH_TOKEN", "");
		Util.saveSharePersistent(a, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
		Util.saveSharePersistent(a, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
		Util.saveSharePersistent(a, "tencent_name", name);
		// SettingActivity.onActivityResult reads tencent_name only when it sees RESULT_OK.
		a.setResult(RESULT_OK);
		a.finish();
	}
}
