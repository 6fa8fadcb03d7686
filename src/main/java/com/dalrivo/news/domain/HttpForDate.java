/*
 * Fetches a URL as text and turns the reply into a List for a listener. The constructor stores its
 * arguments and starts the request at once. getForData either posts a no-network message or issues
 * a GET, and AjaxResponseCallback posts that GET's result to handler. HttpMessageHandler then
 * calls parserData and the listener. successWhat and errorWhat are the message codes that the
 * callback and the handler share.
 */
package com.dalrivo.news.domain;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.domain.parser.ParseForData;
import com.dalrivo.news.domain.parser.ParserForNewsList;
import com.dalrivo.news.net.NetUtil;

import java.util.List;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;

/**
 * 工具类
 */
public class HttpForDate {
	private Context context;
	private FinalHttp http = new FinalHttp();
	private String url;
	private Class dataClass;
	private int parserType;
	HttpForDataHandler listener;
	int successWhat = 0;
	int errorWhat = 1;
	Handler handler = new HttpMessageHandler(this);

	public HttpForDate(Context context, String url, Class clas, int parserType,
			HttpForDataHandler listener) {
		this.dataClass = clas;
		this.url = url;
		this.listener = listener;
		this.context = context;
		this.parserType = parserType;
		
		// Construction starts the request, so every field that getForData and parserData read must
		// be assigned above this call.
		getForData();
	}

	public void getForData() {

		final Bundle b = new Bundle();
		final Message message = handler.obtainMessage();

		// A checkNet result of 0 counts as offline, and no request is made. Code 3 makes the
		// handler call noNet.
		if (NetUtil.checkNet(context) == 0) {
			message.what = 3;
			handler.sendMessage(message);
		} else {

			http.get(url, new AjaxResponseCallback(this, b, message));
		}
	}

	public List parserData(String data) throws JSONException {
		List list = null;
		DepositFile saveFile = new DepositFile();
		// The raw reply is saved under its URL before parsing, so it is stored even when parsing
		// then throws.
		saveFile.saveFile(context, data, url);

		// parserType 0 reads the paged news-list layout, and 1 parses a plain JSON array into
		// dataClass. Any other value returns null.
		if (parserType == 0) {
			ParserForNewsList jsonParser = new ParserForNewsList();
			list = jsonParser.parser(data);
		} else if (parserType == 1) {
			ParseForData parseForData = new ParseForData();
			list = parseForData.parse(data,dataClass );
		}

		return list;
	}

	public interface HttpForDataHandler {
		public void successForData(List list);

		public void failureForData(String error);

		void noNet();
	}

}
