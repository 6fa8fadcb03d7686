/*
 * Stand-in for the Sina Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk), which no registry
 * serves: the token an authorisation hands back.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

	private String token;
	private String uid;
	private long expiresTime;

	/** Reads access_token, uid and expires_in (seconds from now) from an authorisation's answer. */
	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.token = bundle.getString("access_token");
		accessToken.uid = bundle.getString("uid");
		accessToken.expiresTime = System.currentTimeMillis()
				+ Long.parseLong(bundle.getString("expires_in")) * 1000L;
		return accessToken;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	/** When the token runs out, in milliseconds since 1970. */
	public long getExpiresTime() {
		return expiresTime;
	}
}
