/*
 * Hands the result of an afinal HTTP GET back to the owning HttpForDate. On success or failure it
 * puts the reply text or the error message into the given Bundle, attaches that Bundle to the
 * pre-obtained Message, sets the owner's success or error code, and sends the Message to the
 * owner's handler.
 */
package com.dalrivo.news.domain;

import android.os.Bundle;
import android.os.Message;

import net.tsz.afinal.http.AjaxCallBack;

final class AjaxResponseCallback extends AjaxCallBack<String> {
	private final Message message;
	private final Bundle bundle;
	final HttpForDate owner;

	AjaxResponseCallback(HttpForDate owner, final Bundle b, final Message m) {
		super();
		this.owner = owner;
		this.bundle = b;
		this.message = m;
	}

	@Override
	public final void onFailure(Throwable t, int errorNo, String strMsg) {
		bundle.putString("error", strMsg);

		message.what = owner.errorWhat;
		message.setData(bundle);
		owner.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(String str) {
		bundle.putString("success", str);
		message.setData(bundle);
		message.what = owner.successWhat;
		owner.handler.sendMessage(message);
	}
}
