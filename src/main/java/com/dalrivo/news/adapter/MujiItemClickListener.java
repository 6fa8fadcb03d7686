/*
 * Click listener for one 目击 row that starts NewsActivity. The Bundle carries the adapter's whole
 * list under "datalist" and the tapped row under "position", so the article screen can open at
 * that item.
 */
package com.dalrivo.news.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalrivo.news.activity.NewsActivity;

/**
 * 目击 row tap: opens NewsActivity on the whole list at this row.
 */
final class MujiItemClickListener implements View.OnClickListener {

	private final CenterMujiListAdapter adapter;
	private final int position;

	MujiItemClickListener(CenterMujiListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, NewsActivity.class);
		Bundle bundle = new Bundle();
		// The whole list is sent, not only the tapped item.
		bundle.putSerializable("datalist", adapter.list);
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}
}
