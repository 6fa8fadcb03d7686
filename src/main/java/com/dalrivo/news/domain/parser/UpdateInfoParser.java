/*
 * Starts a fetch of the app's version info, parsed as an UpdateInfo array (parser type 1), and
 * hands the results to an EmptyDataHandler.
 */
package com.dalrivo.news.domain.parser;

import android.content.Context;

import com.dalrivo.news.bean.UpdateInfo;
import com.dalrivo.news.domain.HttpForDate;

/**
 * 提供查询版本更新的接口
 */
public class UpdateInfoParser {

	public static void getUpdateInfo(Context context) {
		new HttpForDate(context, "http://www.news-portal.example/data/app/android_ver.json",
				UpdateInfo.class, 1, new EmptyDataHandler());
	}
}
