/*
 * Full list of recommended apps: the list view gets an AppListAdapter over apps, and the
 * app_info.json answer goes to AppListCallBack with AppListHandler held for results. The exit
 * receiver inherited from BaseActivity is registered in onResume and unregistered in onDestroy, so
 * the app-wide exit broadcast closes this screen too.
 */
package com.dalrivo.news.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.R;
import com.dalrivo.news.adapter.AppListAdapter;
import com.dalrivo.news.bean.AppInfo;

import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;

/**
 * The full list of recommended apps, opened by "more" in the right menu.
 */
public class CoolAppActivity extends BaseActivity {

	ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
	Handler handler = new AppListHandler(this);
	AppListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cool_app);
		// The adapter is given the same apps list this activity holds.
		adapter = new AppListAdapter(this, apps);
		((ListView) findViewById(R.id.cool_app_list)).setAdapter(adapter);
		new FinalHttp().get("http://www.newsapp.example/data/app/app_info.json", new AppListCallBack(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here so the "com.dalrivo.news.exitapp" broadcast calls finish on this screen.
		registerReceiver(this.broadcastReceiver, new IntentFilter("com.dalrivo.news.exitapp"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.broadcastReceiver);
	}
}
