/*
 * Handles the app-list response for CoolAppActivity: parses it into the activity's apps on the
 * callback thread, then sends message 0 so AppListHandler refreshes the adapter. A failure goes
 * only to the base class and leaves the list as it was.
 */
package com.dalrivo.news.activity;

import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.news.bean.AppInfo;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

final class AppListCallBack extends AjaxCallBack {

    private final CoolAppActivity activity;

    AppListCallBack(CoolAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Throwable t, int strMsg, String errorMsg) {
        super.onFailure(t, strMsg, errorMsg);
    }

    @Override
    public final void onSuccess(Object t) {
        Log.i("coolapp", String.valueOf(t));
        JSONObject json = JSONObject.parseObject(String.valueOf(t));
        // The "results" value must be a JSON array; the ArrayList cast below relies on the list
        // type parseArray returns.
        JSON results = (JSON) json.get("results");
        Log.i("coolapp", results.toJSONString());
        activity.apps = (ArrayList<AppInfo>) JSON.parseArray(results.toJSONString(), AppInfo.class);
        // apps is assigned before the message goes out, so the handler reads the new list.
        Message msg = activity.handler.obtainMessage();
        msg.what = 0;
        activity.handler.sendMessage(msg);
        super.onSuccess(t);
    }
}
