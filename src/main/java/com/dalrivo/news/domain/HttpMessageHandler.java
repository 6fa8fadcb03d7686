/*
 * Routes HttpForDate's replies to its listener on the handler's looper, chosen by message code.
 * Code 0 parses the "success" text, 1 passes on the "error" text, and 3 reports no network. Other
 * codes are ignored.
 */
package com.dalrivo.news.domain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import org.json.JSONException;

final class HttpMessageHandler extends Handler {
	HttpForDate httpForDate;

	HttpMessageHandler(HttpForDate httpForDate) {
		this.httpForDate = httpForDate;
	}

	@Override
	public final void handleMessage(Message message) {

		List list = null;
		final Bundle b = message.getData();
		switch (message.what) {
		case 0:
			String data = b.getString("success");
			try {
				list = httpForDate.parserData(data);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// If parsing throws, the stack trace is printed and the listener still gets
			// successForData, with a null list.
			httpForDate.listener.successForData(list);
			break;
		case 1:
			String error = b.getString("error");
			httpForDate.listener.failureForData(error);
			break;
		case 3:
			httpForDate.listener.noNet();
			break;
		default:
			break;
		}
	}
}
