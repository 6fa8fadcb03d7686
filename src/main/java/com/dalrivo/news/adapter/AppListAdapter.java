/*
 * Fills list rows of recommended apps from a list of AppInfo, one row per entry in list order. The
 * icon is loaded asynchronously through the shared ImageLoader using MyApplication's display
 * options. notifyDataSetChanged(List) swaps in a whole new list and redraws.
 */
package com.dalrivo.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.news.R;
import com.dalrivo.news.app.MyApplication;
import com.dalrivo.news.bean.AppInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of recommended apps (icon, title, description), for the right menu and CoolAppActivity.
 */
public class AppListAdapter extends BaseAdapter {

	private final Context context;
	private List<AppInfo> list;

	public AppListAdapter(Context context, List<AppInfo> list) {
		this.context = context;
		this.list = list;
	}

	/** Shows list from now on. */
	public void notifyDataSetChanged(List<AppInfo> list) {
		// Only the reference is swapped; getCount, getItem and getView read the new list from then
		// on.
		this.list = list;
		notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// A recycled row is reused as it is, so every field is set below to keep no stale
			// title, text or icon.
			view = View.inflate(context, R.layout.app_list_item, null);
		}
		AppInfo info = list.get(position);
		((TextView) view.findViewById(R.id.app_title)).setText(info.getTitle());
		((TextView) view.findViewById(R.id.app_description)).setText(info.getDescription());
		// The options come from MyApplication.onCreate, which also initialised the ImageLoader.
		ImageLoader.getInstance().displayImage(info.getPic(), (ImageView) view.findViewById(R.id.app_icon),
				MyApplication.getInstance().getLoaderOption());
		return view;
	}
}
