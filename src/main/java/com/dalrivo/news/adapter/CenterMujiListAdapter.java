/*
 * Fills the 目击 list with one row per NewsList, showing its title and its picture loaded through
 * ImageLoader. Each bound row gets a MujiItemClickListener holding this adapter and the row's
 * position. On a tap, that listener passes the whole list and the position to NewsActivity.
 */
package com.dalrivo.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.news.R;
import com.dalrivo.news.bean.NewsList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Rows of the 目击 feed: a large picture with its title; a tap opens the article.
 */
public class CenterMujiListAdapter extends BaseAdapter {

	/**
	 * context and list are package-visible so MujiItemClickListener can read them. list is an
	 * ArrayList, so it can go into a Bundle as Serializable.
	 */
	final Context context;
	final ArrayList list;
	private final DisplayImageOptions options;

	public CenterMujiListAdapter(Context context, ArrayList list, DisplayImageOptions options) {
		this.context = context;
		this.list = list;
		this.options = options;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.muji_list_item, null);
		}
		NewsList item = (NewsList) list.get(position);
		((TextView) convertView.findViewById(R.id.muji_title)).setText(item.getTitle());
		ImageLoader.getInstance().displayImage(item.getPic(),
				(ImageView) convertView.findViewById(R.id.muji_image), options);
		// A new listener is set on every bind, so a recycled row always opens the position it
		// currently shows.
		convertView.setOnClickListener(new MujiItemClickListener(this, position));
		return convertView;
	}
}
