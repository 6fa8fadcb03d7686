/*
 * Gathers saved news items from the collectnews folder under the SD path. Each file is read whole
 * as a JSON array of NewsList, and all arrays are merged into one list.
 */
package com.dalrivo.news.domain.parser;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class CollectionListParser {

	/**
	 * Returns null when the folder does not exist. A file that cannot be read or parsed is logged
	 * and skipped, so the result holds the items of the readable files only.
	 */
	public static ArrayList getCollections(Context context) {
		DepositFile saveFile = new DepositFile();
		ArrayList list = new ArrayList<NewsList>();
		String directoryPath = saveFile.getSDPath() + "/jinghuanews/collectnews";
		// 获取collectnews目录中的所有文件
		File collectFiles = new File(directoryPath);
		File[] listFiles = null;
		if (collectFiles.exists()) {
			listFiles = collectFiles.listFiles();
		} else {
			return null;
		}
		for (File file : listFiles) {
			
				try (BufferedReader bf = new BufferedReader(new FileReader(file))) {
				
					StringBuilder sb = new StringBuilder();
					String content = "";
					// readLine drops the line breaks, so lines are joined directly. JSON needs no
					// line breaks between tokens.
					while ((content = bf.readLine()) != null) {
						sb.append(content);
					}
					//解析JSON文件
					List<NewsList> mlist = JSON.parseArray(sb.toString(), NewsList.class);
					list.addAll(mlist);
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return list;
	}

}
