/*
 * Requests the bound Weibo user's profile from the users/show endpoint, using the sina_token and
 * sina_uid values saved in the owner's preferences. UserInfoCallback handles the reply.
 */
package com.dalrivo.news.activity;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/** 新浪微博绑定后获取用户个人信息的线程.
 * 
 *
 */
final class FetchUserInfoTask implements Runnable {
	final SettingActivity owner;

	FetchUserInfoTask(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void run() {
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("access_token", owner.preferences.getString("sina_token", ""));
		ajaxParams.put("uid", owner.preferences.getString("sina_uid", ""));
		finalHttp.get("https://api.weibo.com/2/users/show.json", ajaxParams, new UserInfoCallback(this));
	}
}
