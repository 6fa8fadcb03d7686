/*
 * Handles the Weibo users/show reply from FetchUserInfoTask. A readable screen_name is posted to
 * SettingActivity as code 12. A failed request, unparseable JSON or a reply without that field
 * sends code 16.
 */
package com.dalrivo.news.activity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends AjaxCallBack<Object> {
	final FetchUserInfoTask owner;

	UserInfoCallback(FetchUserInfoTask fetchUserInfoTask) {
		owner = fetchUserInfoTask;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		owner.owner.sendMessage(16);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);

		try {
			JSONObject jo = new JSONObject((String) t);
			String name = jo.getString("screen_name");
			owner.owner.postMessage(12, name);
		} catch (JSONException e) {
			e.printStackTrace();
			owner.owner.sendMessage(16);
		}
	}
}
