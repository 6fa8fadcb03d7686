/*
 * Callback receiving an old and a new string value.
 */
package com.dalrivo.news.activity;

public interface ChangeDataListener {

	void change(String oldData, String newData);

}
