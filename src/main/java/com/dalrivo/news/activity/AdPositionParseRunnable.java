/*
 * Turns the ad-position JSON into AdContent entries on the application singleton. Fresh content is
 * first saved to a file keyed by the activity's apiUrl; when none is given, the saved copy is read
 * back instead. Each position with id "75" adds to the content list, and each whose name contains
 * "栏目置顶新闻" adds to the main list.
 */
package com.dalrivo.news.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.news.app.MyApplication;
import com.dalrivo.news.bean.AdContent;
import com.dalrivo.news.bean.AdPosition;

import java.util.List;

final class AdPositionParseRunnable implements Runnable {
	private final AdvertisementActivity activity;

	private final String content;

	AdPositionParseRunnable(AdvertisementActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public final void run() {
		List<AdPosition> app;
		String t = this.content;
		// A non-null argument is the fresh response; null falls back to the saved file, which may
		// itself yield null and then nothing is parsed.
		if (t != null) {
			activity.depositFile.saveFile(activity, t, activity.apiUrl);
		} else {
			t = activity.depositFile.readFile(activity, activity.apiUrl);
		}
		String re;
		if (t != null) {
			JSONObject actionJson = JSON.parseObject(t);
			// The positions sit in the "results" array of the top-level object.
			re = actionJson.getString("results");
			app = JSON.parseArray(re, AdPosition.class);
			for (AdPosition adp : app) {
				if (adp.getId().equals("75")) {
					// Removing every bracket turns a one-element array such as [{...}] into a
					// single object, so the ads text is expected to hold exactly one ad.
					String str = adp.getAds().replace("]", "").replace("[", "");
					System.out.println("===" + str);
					JSONObject jo = JSON.parseObject(str);
					String background = jo.getString("background");
					AdContent ad = new AdContent();
					ad.setBackground(background);
					ad.setClickUrl(jo.getString("clickUrl"));
					MyApplication.getInstance()
							.getContentList().add(ad);
				}
				// Checked apart from the id test, so a position matching both adds one entry to
				// each list.
				if (adp.getName().contains("栏目置顶新闻")) {
					String str = adp.getAds().replace("]", "").replace("[", "");
					JSONObject jo = JSON.parseObject(str);
					String background = jo.getString("background");
					AdContent ad = new AdContent();
					ad.setBackground(background);
					ad.setClickUrl(jo.getString("clickUrl"));
					MyApplication.getInstance().getMainList()
							.add(ad);
				}
			}
		}
	}
}
