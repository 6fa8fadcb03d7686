/*
 * Picks the ad image URL that matches the screen's pixel count, records it with the ad's publish
 * time in adPrefs, then has depositFile save the picture.
 */
package com.dalrivo.news.activity;

import android.content.SharedPreferences;

import com.dalrivo.news.Globle;

final class AdImageDownloadRunnable implements Runnable {
	private final AdvertisementActivity activity;

	AdImageDownloadRunnable(AdvertisementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Bands by total pixels: up to 480x800 (384000) uses the small image, up to 720x1280
			// (921600) the middle one; a 1080x1920 screen gives 2073600 and takes the large one.
			if (Globle.widthPx * Globle.heightPx <= 384000) {
				activity.adUrl = activity.adInfo.getAndroid480x800();
			} else if (Globle.widthPx * Globle.heightPx > 384000
					&& Globle.widthPx * Globle.heightPx <= 921600) {
				activity.adUrl = activity.adInfo.getAndroid720x1280();
			} else {
				activity.adUrl = activity.adInfo.getAndroid1080x1920();
			}

			// Only a URL longer than five characters is stored, so a shorter value leaves the
			// saved url and time unchanged; the save below still runs either way.
			if (activity.adUrl.length() > 5) {
				SharedPreferences.Editor spimageurl = activity.adPrefs.edit();
				spimageurl.putString("adurl", activity.adUrl);
				spimageurl.putString("adTime", activity.adInfo.getPub_time());
				spimageurl.commit();
			}
			activity.depositFile.savePicToFile(activity, activity.adUrl, true);
		} catch (Exception e) {
		}
	}
}
