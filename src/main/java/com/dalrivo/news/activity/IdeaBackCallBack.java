/*
 * Turns the afinal result of the feedback post into handler messages, 1 on success and 2 on
 * failure, so IdeaBackHandler can show the outcome.
 */
package com.dalrivo.news.activity;

import net.tsz.afinal.http.AjaxCallBack;

/** 意见反馈提交的回调, 结果交给 IdeaBackHandler. */
final class IdeaBackCallBack extends AjaxCallBack<String> {
	final IdeaBackActivity owner;

	IdeaBackCallBack(IdeaBackActivity activity) {
		owner = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		// The super call runs first, then the failure is handed to the handler as message 2.
		owner.handler.sendEmptyMessage(2);
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		owner.handler.sendEmptyMessage(1);
	}
}
