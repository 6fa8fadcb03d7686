/*
 * Handles the app info response for a NavigationRightHandler. On success it parses the JSON,
 * stores the results array as AppInfo objects in the owner's apps field, and posts message 0 to
 * the owner's handler so the update runs on the handler's thread.
 */
package com.dalrivo.news.activity;

import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.news.bean.AppInfo;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

final class AppInfoCallback extends AjaxCallBack<Object> {
	final NavigationRightHandler owner;

	AppInfoCallback(NavigationRightHandler navigationrighthandler) {
		owner = navigationrighthandler;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onSuccess(Object obj) {
		JSONObject jsonobject = JSONObject.parseObject(String.valueOf(obj));
		// The response must carry a results key; the cast and the toJSONString calls below depend
		// on it.
		JSON jsons = (JSON) jsonobject.get("results");
		Log.i("appdebug", jsons.toJSONString());
		owner.apps = (ArrayList) JSON.parseArray(jsons.toJSONString(), AppInfo.class);
		Message message = owner.handler.obtainMessage();
		message.what = 0;
		owner.handler.sendMessage(message);
		super.onSuccess(obj);
	}
}
