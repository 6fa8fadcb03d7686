/*
 * Handles a click on a news row. It records the title as read in seePrefs, turns the title text
 * grey and opens the detail view through the adapter.
 */
package com.dalrivo.news.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.dalrivo.news.R;
import com.dalrivo.news.bean.NewsList;

/** 标记为已读的点击事件监听器.
 * 
 *
 */
final class MarkReadClickListener implements View.OnClickListener {
	private final int position;
	final CenterListAdapter adapter;

	MarkReadClickListener(CenterListAdapter centerListAdapter, int position) {
		adapter = centerListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Maps the row position to the item's index in displayList through adapter.itemPositions.
		int p = (Integer) adapter.itemPositions.get(position);
		SharedPreferences.Editor editor = adapter.activity.seePrefs.edit();
		// Read state is keyed by title, so items that share a title share read state.
		editor.putString(((NewsList) adapter.activity.displayList.get(p)).getTitle(), "0");
		editor.commit();
		TextView textview = (TextView) view.findViewById(R.id.titleView);
		textview.setTextColor(adapter.activity.getResources().getColor(R.color.nightgray));
		adapter.openNewsDetail(p, adapter.activity.displayList);
	}
}
