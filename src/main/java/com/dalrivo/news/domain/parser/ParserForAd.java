package com.dalrivo.news.domain.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.dalrivo.news.bean.AdvertisementInfo;

import java.util.List;

public class ParserForAd {
	public static AdvertisementInfo parser(String data) {

		System.out.println(data);

		List<AdvertisementInfo> infos = JSON.parseArray(data,
				AdvertisementInfo.class);
		// No ad info is bad input too: the caller keeps its old adInfo.
		if (infos == null || infos.isEmpty()) {
			throw new JSONException("no ad info");
		}
		return infos.get(0);
	}
}
