/*
 * Turns a FinalHttp reply for a Weibo share into a boolean for ShareActivity.showResult. A network
 * failure yields false, and a reply yields true unless its "ret" is non-zero.
 */
package com.dalrivo.news.wxapi;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** 微博分享请求的回调：把结果交给ShareActivity. */
final class ShareCallBack extends AjaxCallBack<Object> {
	final ShareActivity owner;

	ShareCallBack(ShareActivity activity) {
		owner = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		owner.showResult(false);
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		// 腾讯微博出错时仍返回200，以ret非0表示
		try {
			// A missing "ret" counts as 0, so a Sina reply without it succeeds. A body that is not
			// a JSON object fails.
			owner.showResult(new JSONObject((String) t).optInt("ret", 0) == 0);
		} catch (JSONException e) {
			owner.showResult(false);
		}
	}
}
