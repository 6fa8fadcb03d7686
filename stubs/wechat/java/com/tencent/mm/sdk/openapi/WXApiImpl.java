/*
 * Stand-in for the WeChat SDK's IWXAPI implementation (com.tencent.mm.sdk.openapi), which no
 * registry serves. It talks to no WeChat service: a share goes to the WeChat app as a plain
 * ACTION_SEND text, the same for a chat and for the timeline.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

final class WXApiImpl implements IWXAPI {

	private static final String WECHAT = "com.tencent.mm";

	private final Context context;

	WXApiImpl(Context context) {
		this.context = context;
	}

	@Override
	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean sendWebpage(String url, String title, String description, boolean toTimeline) {
		if (!isWXAppInstalled()) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
		intent.setPackage(WECHAT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
