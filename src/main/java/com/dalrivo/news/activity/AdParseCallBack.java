/*
 * Parses the ad description response into the activity's adInfo, and refreshes the ad image only
 * when its publish time differs from the adTime stored in adPrefs.
 */
package com.dalrivo.news.activity;

import com.dalrivo.news.domain.parser.ParserForAd;

import net.tsz.afinal.http.AjaxCallBack;

import com.alibaba.fastjson.JSONException;

final class AdParseCallBack extends AjaxCallBack {
	private final AdvertisementActivity activity;

	AdParseCallBack(AdvertisementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Throwable t, int strMsg, String errorMsg) {
		super.onFailure(t, strMsg, errorMsg);
	}

	@Override
	public final void onSuccess(Object t) {
		super.onSuccess(t);
		try {
			activity.adInfo = ParserForAd.parser((String) t);
			// adTime is the key AdImageDownloadRunnable writes next to the URL, so an ad whose
			// publish time is already recorded is not fetched again.
			if (!activity.adPrefs.getString("adTime", "").equals(
					activity.adInfo.getPub_time())) {
				AdvertisementActivity.refreshAdImage(activity);
			}
		} catch (JSONException e) {
		}
	}
}
