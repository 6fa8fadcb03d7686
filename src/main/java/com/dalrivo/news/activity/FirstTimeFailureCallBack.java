/*
 * Leaves a successful response to the base class, but on failure resets the firsttime setting in
 * configPrefs to 0.
 */
package com.dalrivo.news.activity;

import android.content.SharedPreferences;

import net.tsz.afinal.http.AjaxCallBack;

final class FirstTimeFailureCallBack extends AjaxCallBack {
	private final AdvertisementActivity activity;

	FirstTimeFailureCallBack(AdvertisementActivity activity ) {
		this.activity = activity;
	}
	@Override
	public final void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
		// commit writes synchronously, so the reset is stored before the callback returns.
		SharedPreferences.Editor firstEdit = activity.configPrefs.edit();
		firstEdit.putInt("firsttime", 0);
		firstEdit.commit();
	}

	@Override
	public final void onSuccess(Object t) {
		super.onSuccess(t);
	}
}
