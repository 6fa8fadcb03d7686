/*
 * Stand-in for the WeChat SDK's IWXAPI (com.tencent.mm.sdk.openapi), which no registry serves: the
 * calls the app makes to share through WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	/** True only when the WeChat app (package com.tencent.mm) is installed. */
	boolean isWXAppInstalled();

	/** Hands a web page to WeChat; false when WeChat is not installed. */
	boolean sendWebpage(String url, String title, String description, boolean toTimeline);
}
