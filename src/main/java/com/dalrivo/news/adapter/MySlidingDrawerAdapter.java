/*
 * Grid adapter for the cover drawer's channels. Each cell is sized to a third of the given width
 * and shows the channel title. The data arrives only through notifyDataSetChanged(List, int),
 * which also updates the width.
 */
package com.dalrivo.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrivo.news.R;
import com.dalrivo.news.bean.Channel;

import java.util.List;

/**
 * Channel cells of the cover drawer grid, three to a row of the given width.
 */
public class MySlidingDrawerAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Null until the first notifyDataSetChanged(List, int); getCount reports 0 until then.
	 */
	private List channels;
	private int width;

	public MySlidingDrawerAdapter(Context context, int width) {
		this.context = context;
		this.width = width;
	}

	public void notifyDataSetChanged(List channels, int width) {
		this.channels = channels;
		this.width = width;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cover_channel_item, parent, false);
		}
		// Width is applied on every bind, so recycled cells follow a new width. With 720 px each
		// cell is 240 px, and integer division drops any remainder (e.g. 1000 gives 333).
		convertView.setLayoutParams(new AbsListView.LayoutParams(width / 3,
				AbsListView.LayoutParams.WRAP_CONTENT));
		((TextView) convertView.findViewById(R.id.channel_title))
				.setText(((Channel) channels.get(position)).getTitle());
		return convertView;
	}
}
