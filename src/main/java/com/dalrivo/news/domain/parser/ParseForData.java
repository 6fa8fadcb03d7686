package com.dalrivo.news.domain.parser;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析类
 */

public class ParseForData {
	public List parse(String data, Class DateClass){
		List systemVersions = null;
		
		systemVersions = (ArrayList) JSON.parseArray(data, DateClass);
		
		return systemVersions; 
	}

}
