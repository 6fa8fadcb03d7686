/*
 * Stand-in for the Tencent Weibo SDK's AuthHelper (com.tencent.weibo.sdk.android), which no
 * registry serves. The real one signs in through the Tencent Weibo app; this stand-in always
 * answers that the app is not installed, so the caller turns to its web authorisation.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

	/** Answers listener.onWeiBoNotInstalled() at once. */
	public static void auth(Context context, OnAuthListener listener) {
		listener.onWeiBoNotInstalled();
	}
}
