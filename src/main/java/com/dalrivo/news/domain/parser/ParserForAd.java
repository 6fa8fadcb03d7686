package com.dalrivo.news.domain.parser;

import com.alibaba.fastjson.JSON;
import com.dalrivo.news.bean.AdvertisementInfo;

import java.util.List;

public class ParserForAd {
	public static AdvertisementInfo parser(String data) {

		System.out.println(data);

		List<AdvertisementInfo> infos = JSON.parseArray(data,
				AdvertisementInfo.class);

		return infos.get(0);
	}
}
