/*
 * Parses a JSON array string into a list of the given class with fastjson.
 */
package com.dalrivo.news.domain.parser;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 解析类
 */

public class ParseForData {
	public List parse(String data, Class dataClass){
		return JSON.parseArray(data, dataClass);
	}

}
