/*
 * "My collection" screen: collections is the single list shown by CollectionAdapter, which reads
 * it and the editing flag straight from this activity. onResume reloads the list from
 * CollectionListParser each time the screen returns, and deleteCollection removes one item from
 * storage and from the list. Whenever the list becomes empty, ACTION_EMPTY is broadcast and
 * CollectionReceiver shows the empty state. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.dalrivo.news.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.R;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.domain.parser.CollectionListParser;

import java.util.ArrayList;

/**
 * 我的收藏: lists the collected news; a tap opens one, edit mode deletes them.
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/** Sent when the list is empty; CollectionReceiver then shows the empty state. */
	static final String ACTION_EMPTY = "com.dalrivo.news.collection_empty";

	Button cancelButton;
	Button editButton;
	TextView emptyView;
	/**
	 * The adapter holds no copy, so this list must be changed in place and followed by
	 * adapter.notifyDataSetChanged.
	 */
	ArrayList collections = new ArrayList();
	/**
	 * Read by CollectionAdapter.getView to show or hide each row's delete mark.
	 */
	boolean editing = false;
	SharedPreferences preferences;
	private CollectionAdapter adapter;
	private final DepositFile depositFile = new DepositFile();
	private final BroadcastReceiver emptyReceiver = new CollectionReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		editButton = (Button) findViewById(R.id.button_edit_collection);
		cancelButton = (Button) findViewById(R.id.button_cancel_collection);
		emptyView = (TextView) findViewById(R.id.empty_collection);
		ListView listView = (ListView) findViewById(R.id.list_collection);
		adapter = new CollectionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		registerReceiver(emptyReceiver, new IntentFilter(ACTION_EMPTY));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从文章页返回时收藏可能已变
		ArrayList list = CollectionListParser.getCollections(this);
		// Clear and addAll keep the same list object the adapter reads; a null result leaves the
		// list empty.
		collections.clear();
		if (list != null) {
			collections.addAll(list);
		}
		adapter.notifyDataSetChanged();
		if (collections.isEmpty()) {
			// Sent on every resume with an empty list, not only on a change.
			sendBroadcast(new Intent(ACTION_EMPTY));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(emptyReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_edit_collection:
			setEditing(true);
			break;
		case R.id.button_cancel_collection:
			setEditing(false);
			break;
		case R.id.collection_delete:
			// The tag is the row position CollectionAdapter set on the delete mark; unboxing it
			// picks remove(int) below, which removes by index rather than by object.
			deleteCollection((Integer) v.getTag());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, NewsActivity.class);
		// The whole list goes with the tapped index, so NewsActivity can page through all the
		// collected news.
		intent.putExtra("datalist", collections);
		intent.putExtra("position", position);
		intent.putExtra("type", "collection");
		startActivity(intent);
	}

	private void setEditing(boolean e) {
		editing = e;
		// Edit and cancel swap places, and the adapter refresh shows or hides every delete mark.
		editButton.setVisibility(e ? View.GONE : View.VISIBLE);
		cancelButton.setVisibility(e ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	/** Removes the collected file, its picture and the "config" entry url → picture, as NewsActivity does. */
	private void deleteCollection(int position) {
		String url = ((NewsList) collections.get(position)).getUrl();
		depositFile.cancelCollectNews(this, url);
		// The picture path is read from "config" before the entry is removed below; in the other
		// order it would already be gone.
		depositFile.cancelCollectPic(this, preferences.getString(url, ""));
		Editor editor = preferences.edit();
		editor.remove(url);
		editor.commit();
		// For example, deleting row 1 of [A, B, C] leaves [A, C], and the refresh below rebinds
		// C's tag to 1.
		collections.remove(position);
		adapter.notifyDataSetChanged();
		if (collections.isEmpty()) {
			sendBroadcast(new Intent(ACTION_EMPTY));
		}
	}
}
