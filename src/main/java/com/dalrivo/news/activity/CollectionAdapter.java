/*
 * Binds each row from activity.collections, falling back to a placeholder picture when the saved
 * one can't be decoded, and shows the delete mark only while activity.editing is true. Every view
 * field is set again on each call, so recycled rows never keep another item's data.
 */
package com.dalrivo.news.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.news.R;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;

/** Rows of the collection list: saved picture, title, time, and the delete mark in edit mode. */
final class CollectionAdapter extends BaseAdapter {

	private final CollectionActivity activity;
	private final DepositFile depositFile = new DepositFile();

	CollectionAdapter(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.collections.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.collections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.collection_item, null);
		}
		NewsList news = (NewsList) activity.collections.get(position);
		((TextView) convertView.findViewById(R.id.collection_title)).setText(news.getTitle());
		((TextView) convertView.findViewById(R.id.collection_time)).setText(news.getPub_time());
		// 收藏时存下的图片: "config" 中 url → 图片地址
		String pic = activity.preferences.getString(news.getUrl(), "");
		// decodeFile returns null when no picture was saved under that address, which selects the
		// placeholder below.
		Bitmap bitmap = BitmapFactory.decodeFile(depositFile.getPic(pic, "collectionpic").getPath());
		ImageView picView = (ImageView) convertView.findViewById(R.id.collection_pic);
		if (bitmap != null) {
			picView.setImageBitmap(bitmap);
		} else {
			picView.setImageResource(R.drawable.no_image_thumb);
		}
		ImageView deleteView = (ImageView) convertView.findViewById(R.id.collection_delete);
		deleteView.setVisibility(activity.editing ? View.VISIBLE : View.GONE);
		// Reset on every bind, so after a deletion shifts rows the tag still matches the row's
		// current index.
		deleteView.setTag(position);
		// CollectionActivity.onClick routes clicks with the collection_delete id to
		// deleteCollection.
		deleteView.setOnClickListener(activity);
		return convertView;
	}
}
