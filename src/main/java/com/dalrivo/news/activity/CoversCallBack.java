/*
 * Handles the cover-news request: a non-null body is cached under the covers.json URL, parsed into
 * the activity's newsList, and followed by message 0; a failure or a null body sends message 1.
 */
package com.dalrivo.news.activity;

import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.domain.parser.ParseForData;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

final class CoversCallBack extends AjaxCallBack {

    private final CoverActivity activity;

    CoversCallBack(CoverActivity a) {
        this.activity = a;
    }

    @Override
    public final void onFailure(Throwable t, int strMsg, String errorMsg) {
        CoverActivity.sendHandlerMessage(this.activity, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object t) {
        if (t != null) {
            // The cache key is the same URL CoverCheckRunnable passes to loadCachedNews.
            activity.depositFile.saveFile(activity, (String) t, "http://www.news.example/data/app/covers.json");
            ParseForData data = new ParseForData();
            // newsList is replaced before message 0, so the refresh sees the parsed list.
            activity.newsList = (ArrayList<NewsList>) data.parse((String) t, NewsList.class);
            CoverActivity.sendHandlerMessage(activity, 0);
        }
        else {
            CoverActivity.sendHandlerMessage(activity, 1);
        }
    }
}
