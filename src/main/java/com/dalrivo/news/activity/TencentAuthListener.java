/*
 * Handles Tencent Weibo single sign-on results for SettingActivity. When authorization passes, it
 * saves the token fields through the SDK Util and posts code 21 with the user name, which
 * SettingHandler puts into the Tencent label. A failure shows a toast. A missing or mismatched
 * Weibo client opens TencentActivity for a result with request code 100.
 */
package com.dalrivo.news.activity;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

/** 进行腾讯微博绑定的授权验证监听器.
 * 
 *
 */
final class TencentAuthListener implements OnAuthListener {
	final SettingActivity owner;

	TencentAuthListener(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void onAuthFail(int result, String err) {
		Toast.makeText(owner, "授权失败，请重试！", 1000).show();
	}

	@Override
	public void onAuthPassed(String name, WeiboToken token) {
		Util.saveSharePersistent(owner, "ACCESS_TOKEN", token.accessToken);
		// Stores an absolute expiry: expiresIn added to the current millisecond clock.
		Util.saveSharePersistent(owner, "EXPIRES_IN", String.valueOf(token.expiresIn + System.currentTimeMillis()));
		Util.saveSharePersistent(owner, "OPEN_ID", token.openID);
		Util.saveSharePersistent(owner, "REFRESH_TOKEN", "");
		Util.saveSharePersistent(owner, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
		// Authorization time is kept in whole seconds, unlike the millisecond-based expiry above.
		Util.saveSharePersistent(owner, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
		Util.saveSharePersistent(owner, "tencent_name", name);
		owner.postMessage(21, name);
	}

	@Override
	public void onWeiBoNotInstalled() {
		Intent intent = new Intent(owner, TencentActivity.class);
		owner.startActivityForResult(intent, 100);
	}

	@Override
	public void onWeiboVersionMisMatch() {
		Intent intent = new Intent(owner, TencentActivity.class);
		owner.startActivityForResult(intent, 100);
	}
}
