package com.dalrivo.news.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.news.R;
import com.dalrivo.news.adapter.AppListAdapter;
import com.dalrivo.news.bean.AppInfo;
import com.dalrivo.news.bean.Apps;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

/**
 * Right menu: the recommended apps grid (icons saved, then shown with rounded corners), the apps
 * list, and "more" opening CoolAppActivity.
 */
public class NavigationRightHandler implements OnClickListener {

	final MainActivity activity;
	final DepositFile depositFile = new DepositFile();
	final NavigationHandler handler = new NavigationHandler(this);
	final ArrayList<Apps> appList = new ArrayList<Apps>();
	ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
	final AppListAdapter adapter;
	AppsAdapter gridAdapter;
	final GridView appGrid;
	final View moreButton;

	public NavigationRightHandler(MainActivity activity, SlidingMenu slidingMenu) {
		this.activity = activity;
		View right = slidingMenu.getSecondaryMenu();
		appGrid = (GridView) right.findViewById(R.id.apps_grid);
		moreButton = right.findViewById(R.id.more_apps);
		moreButton.setOnClickListener(this);
		adapter = new AppListAdapter(activity, apps);
		((ListView) right.findViewById(R.id.apps_list)).setAdapter(adapter);
		FinalHttp http = new FinalHttp();
		http.get("http://www.newsapp.example/data/app/apps.json", new AppsListCallback(this));
		http.get("http://www.newsapp.example/data/app/app_info.json", new AppInfoCallback(this));
	}

	/** Saves the icons of appList on a worker thread, which then has the grid filled. */
	void notifyAppsChanged() {
		new SavePicsThread(this).start();
	}

	/** The "results" array of the apps grid answer. */
	static List<Apps> parseApps(Object body) {
		JSONObject json = JSONObject.parseObject(String.valueOf(body));
		return JSON.parseArray(json.getString("results"), Apps.class);
	}

	/** A copy of bitmap with its corners rounded by radius px; null for null. */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		// 只保留圆角矩形内的像素
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, CoolAppActivity.class));
	}
}
