/*
 * Plain holder for the date, title and image views of one news list row, tied to its
 * CenterListAdapter.
 */
package com.dalrivo.news.activity;

import android.widget.ImageView;
import android.widget.TextView;

/** 新闻列表条目中的控件.
 * 
 *
 */
final class ViewHolder {
	public TextView dateView;
	public TextView titleView;
	public ImageView imageView;
	final CenterListAdapter adapter; // 此对象所属的 CenterListAdapter 对象

	ViewHolder(CenterListAdapter centerListAdapter) {
		adapter = centerListAdapter;
	}
}
