/*
 * Receives the result of Sina Weibo authorization for SettingActivity. On completion it extracts
 * the OAuth2 token from the bundle and saves the token, uid and expiry time as settings. It then
 * shows a success dialog and calls onSinaBound. Cancellation and errors only show a toast.
 */
package com.dalrivo.news.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.dalrivo.news.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/** 用户进行微博绑定时的授权操作监听器.
 * 
 *
 */
final class SinaAuthListener implements WeiboAuthListener {
	final SettingActivity owner;

	SinaAuthListener(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(owner, R.string.weibosdk_toast_auth_canceled, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle bundle) {
		Oauth2AccessToken oauth2accesstoken = Oauth2AccessToken.parseAccessToken(bundle);
		// These keys match the ones FetchUserInfoTask reads from the owner's preferences when it
		// fetches the user's profile.
		owner.saveStringSetting("sina_token", oauth2accesstoken.getToken());
		owner.saveStringSetting("sina_uid", oauth2accesstoken.getUid());
		owner.saveLongSetting("sina_time", oauth2accesstoken.getExpiresTime());
		owner.showUnbindDialog("新浪微博绑定成功");
		owner.onSinaBound();
	}

	@Override
	public void onWeiboException(WeiboException weiboexception) {
		Toast.makeText(owner, "Auth exception : " + weiboexception.getMessage(),
				Toast.LENGTH_LONG).show();
	}

}
