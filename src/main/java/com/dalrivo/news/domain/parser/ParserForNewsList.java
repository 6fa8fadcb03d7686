/*
 * Pulls the news array out of a paged reply. The array sits in the "list" field of an object that
 * is itself stored as a string under key "0".
 */
package com.dalrivo.news.domain.parser;

import com.alibaba.fastjson.JSON;
import com.dalrivo.news.bean.NewsList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回json对的结果解析类
 */
public class ParserForNewsList {

	public List parser(String data) throws JSONException {
		JSONObject jsonObject = new JSONObject(data);
		// The reply must contain both "next" and "0", or getString throws JSONException.
		String nextPage = jsonObject.getString("next");
		String currentPage = jsonObject.getString("0");
		jsonObject = new JSONObject(currentPage);
		String list = jsonObject.getString("list");
		List<NewsList> newsLists = JSON.parseArray(list, NewsList.class);
		return newsLists;
	}
}
