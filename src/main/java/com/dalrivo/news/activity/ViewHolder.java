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
	final MainActivity$CenterListAdapter1 adapter; // 此对象所属的 CenterListAdapter1 对象

	private ViewHolder(MainActivity$CenterListAdapter1 centerListAdapter) {
		adapter = centerListAdapter;
	}

	ViewHolder(MainActivity$CenterListAdapter1 centerListAdapter, byte byte0) {
		this(centerListAdapter);
	}
}
