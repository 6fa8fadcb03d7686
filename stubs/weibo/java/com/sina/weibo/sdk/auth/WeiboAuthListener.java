/*
 * Stand-in for the Sina Weibo SDK's WeiboAuthListener (com.sina.weibo.sdk), which no registry
 * serves: what an authorisation answers.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** values holds access_token, uid and expires_in (seconds). */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
