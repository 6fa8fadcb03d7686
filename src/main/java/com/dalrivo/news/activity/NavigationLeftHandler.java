/*
 * Left sliding menu: the constructor finds the six channel rows and three extra rows in the menu
 * view and sets itself as the click listener on each. A click on 电子报, 我的收藏 or 设置 opens that
 * screen; a click on a channel row saves its title to "config", broadcasts its list and slider
 * URLs to LeftChooseReceiver, highlights the row and closes the menu.
 */
package com.dalrivo.news.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalrivo.news.R;
import com.dalrivo.news.slidingmenu.SlidingMenu;

/**
 * Left menu: six channel rows that switch the main list, and the rows for 电子报, 我的收藏, 设置.
 */
public class NavigationLeftHandler implements OnClickListener {

	// row i is channel 80i, the same feeds as CategoryItemClickListener
	private static final int[] ROW_IDS = { R.id.left_toutiao, R.id.left_beijing, R.id.left_tiyu,
			R.id.left_tianxia, R.id.left_yule, R.id.left_muji };
	/**
	 * Indexed in step with ROW_IDS, so TITLES[i] names the row found from ROW_IDS[i].
	 */
	private static final String[] TITLES = { "头条", "北京", "体育", "天下", "娱乐", "目击" };

	private final MainActivity activity;
	private final SlidingMenu slidingMenu;
	/**
	 * Filled in the constructor; setSelected and onClick both rely on rows[i] matching TITLES[i].
	 */
	private final View[] rows = new View[ROW_IDS.length];

	public NavigationLeftHandler(MainActivity activity, SlidingMenu slidingMenu) {
		this.activity = activity;
		this.slidingMenu = slidingMenu;
		View left = slidingMenu.getMenu();
		for (int i = 0; i < ROW_IDS.length; i++) {
			rows[i] = left.findViewById(ROW_IDS[i]);
			rows[i].setOnClickListener(this);
		}
		left.findViewById(R.id.left_dianzibao).setOnClickListener(this);
		left.findViewById(R.id.left_collection).setOnClickListener(this);
		left.findViewById(R.id.left_setting).setOnClickListener(this);
	}

	/** Highlights the row of the channel called title, the others plain. */
	public void setSelected(String title) {
		for (int i = 0; i < rows.length; i++) {
			rows[i].setSelected(TITLES[i].equals(title));
		}
	}

	@Override
	public void onClick(View view) {
		// The three extra rows return here, so only channel rows reach the loop below.
		switch (view.getId()) {
		case R.id.left_dianzibao:
			activity.openDianzibao();
			return;
		case R.id.left_collection:
			activity.startActivity(new Intent(activity, CollectionActivity.class));
			return;
		case R.id.left_setting:
			activity.startActivity(new Intent(activity, SettingActivity.class));
			return;
		}
		// Matches the clicked view by identity against the saved rows; a view found in no row does
		// nothing.
		for (int i = 0; i < rows.length; i++) {
			if (rows[i] == view) {
				chooseChannel(i);
			}
		}
	}

	// 保存栏目名供下次启动, 通知主界面换栏目
	private void chooseChannel(int i) {
		// "navigationtitle" is written with commit before the broadcast, so the choice is stored
		// even if the switch fails.
		SharedPreferences.Editor editor = activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putString("navigationtitle", TITLES[i]);
		editor.commit();
		Intent intent = new Intent("com.dalrivo.news.left_choose");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// For example, i = 2 gives list_802_1.json and slider_802.json; i = 5 gives
		// list_805_1.json, which LeftChooseReceiver routes to the grid list.
		intent.putExtra("url", "http://www.news.example/data/app/list_80" + i + "_1.json");
		intent.putExtra("slider_url", "http://www.news.example/data/app/slider_80" + i + ".json");
		intent.putExtra("title", TITLES[i]);
		// Received by LeftChooseReceiver, which sets the main screen's urls and title and reloads.
		activity.sendBroadcast(intent);
		setSelected(TITLES[i]);
		// Slides the menu shut so the main list shows the new channel.
		slidingMenu.showContent();
	}
}
