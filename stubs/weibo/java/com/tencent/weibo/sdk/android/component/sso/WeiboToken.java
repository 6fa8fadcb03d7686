/*
 * Stand-in for the Tencent Weibo SDK's WeiboToken (com.tencent.weibo.sdk.android), which no
 * registry serves: the token a passed sign-in hands back.
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String accessToken;
	/** Lifetime of the token, in milliseconds. */
	public long expiresIn;
	public String openID;
}
