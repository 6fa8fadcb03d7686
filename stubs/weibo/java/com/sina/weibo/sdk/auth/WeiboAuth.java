/*
 * Stand-in for the Sina Weibo SDK's WeiboAuth (com.sina.weibo.sdk), which no registry serves. The
 * real one signs the user in on Sina's pages; this stand-in can't, so every authorisation answers
 * that the user cancelled.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

	public WeiboAuth(Context context, String appKey) {
	}

	/** Answers listener.onCancel() at once: no one is signed in. */
	public void authorize(WeiboAuthListener listener) {
		listener.onCancel();
	}
}
