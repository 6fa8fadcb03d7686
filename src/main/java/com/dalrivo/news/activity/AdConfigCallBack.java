/*
 * Receives the ad-position config request result and hands it to
 * AdvertisementActivity.parseAdPositions, passing the response text on success and null on
 * failure.
 */
package com.dalrivo.news.activity;

import net.tsz.afinal.http.AjaxCallBack;

final class AdConfigCallBack extends AjaxCallBack {

	private final AdvertisementActivity activity;

	AdConfigCallBack(AdvertisementActivity arg) {
		this.activity = arg;
	}

	@Override
	public final void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
		AdvertisementActivity.parseAdPositions(activity, null);
	}

	@Override
	public final void onSuccess(Object t) {
		super.onSuccess(t);
		System.out.println("t==" + t);
		// The cast assumes the response body arrives as a String.
		AdvertisementActivity.parseAdPositions(activity, (String) t);

	}
}
