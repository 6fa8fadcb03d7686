package com.dalrivo.news.activity;

/**
 * Callback that receives a string value before and after it changes.
 */
public interface MainActivity$changeDataListener {

	void change(String oldData, String newData);

}
