/*
 * Stand-in for the Tencent Weibo SDK's OnAuthListener (com.tencent.weibo.sdk.android), which no
 * registry serves: what a sign-in through the Tencent Weibo app answers.
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

	void onAuthFail(int result, String err);

	void onAuthPassed(String name, WeiboToken token);

	void onWeiBoNotInstalled();

	void onWeiboVersionMisMatch();
}
