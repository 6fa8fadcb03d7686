/*
 * Shows a cover screen: a pager of news covers with a description, source and date below it, an
 * indicator bar that slides under the current page, and a sliding drawer grid of channels.
 * onCreate wires the views and then starts loads that can finish in any order: a background
 * runnable, a covers request and a background channel load. Helpers such as loadCachedNews and
 * sendHandlerMessage let background work hand data and events to the main thread. The static
 * helpers take the activity as a parameter and work on its package-visible fields. Picking a
 * channel, in the drawer or from saved preferences, starts MainActivity with that channel's list
 * and slider addresses.
 */
package com.dalrivo.news.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.Globle;
import com.dalrivo.news.R;
import com.dalrivo.news.adapter.CoverAdapter;
import com.dalrivo.news.adapter.MySlidingDrawerAdapter;
import com.dalrivo.news.app.MyApplication;
import com.dalrivo.news.bean.Channel;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.domain.parser.ParseForData;
import com.dalrivo.news.views.MyViewPager;
import com.dalrivo.news.views.WrapSlidingDrawer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import net.tsz.afinal.FinalHttp;

@SuppressWarnings("unused")
public class CoverActivity extends BaseActivity {

	private TextView descriptionView;
	private TextView sourceView;
	Handler handler = new CoverHandler(this);
	private TextView dateView;
	private GestureDetector gestureDetector;
	private LinearLayout container;
	private GridView gridView;

	MyViewPager viewPager;
	ArrayList newsList;
	SharedPreferences prefs;
	View indicator;
	int indicatorOffset = 0;
	CoverAdapter coverAdapter;
	FinalHttp http;
	SharedPreferences config;
	DepositFile depositFile;
	private WrapSlidingDrawer slidingDrawer;
	MySlidingDrawerAdapter drawerAdapter;

	Button button;
	int screenWidth;
	int screenHeight = Globle.heightPx;
	ArrayList channels;

	/**
	 * Expects a real index into newsList, not a raw pager position; refreshCovers reduces its
	 * position modulo the list size before calling. The date view is set to null when the publish
	 * time does not parse.
	 */
	final void showNewsAt(int position) {
		descriptionView.setText(((NewsList) newsList.get(position))
				.getDescription());
		sourceView.setText(((NewsList) newsList.get(position)).getSource());
		dateView.setText(formatPubTime(position));

	}

	// Resizes the indicator to one page width and jumps far into the looping pager
	static void refreshCovers(CoverActivity activity) {
		// The guard keeps the divisions below from dividing by zero. The indicator is one item's
		// share of the screen width and screenHeight/150 tall: with 720 px width and 4 items it is
		// 180 px wide.
		if (activity.newsList != null && activity.newsList.size() > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					activity.screenWidth / activity.newsList.size(),
					activity.screenHeight / 150);
			activity.indicator.setLayoutParams(params);
			activity.coverAdapter.notifyDataSetChanged(activity.newsList);
			activity.coverAdapter.notifyDataSetChanged(activity.newsList);
			// Starting at size*10 leaves ten full rounds of pages before position 0 if the adapter
			// repeats the list. With 4 items the pager opens at 40, and 40 % 4 = 0 shows the first
			// item's text.
			activity.viewPager.setCurrentItem(activity.newsList.size() * 10);
			activity.showNewsAt(activity.newsList.size() * 10
					% activity.newsList.size());
		}
	}

	/**
	 * Slides the indicator from its last x offset to the slot of the current item. The division
	 * happens first, so with 1080 px and 7 items each slot is 154 px, and pager position 23 (23 %
	 * 7 = 2) targets 308. setFillAfter holds the bar at the end point, and indicatorOffset keeps
	 * it as the start of the next move. newsList must not be empty.
	 */
	static void moveIndicator(CoverActivity activity, View view, int position) {
		int target = activity.screenWidth / activity.newsList.size()
				* (position % activity.newsList.size());
		TranslateAnimation animation = new TranslateAnimation(
				activity.indicatorOffset, target, 0.0F, 0.0F);
		animation.setFillAfter(true);
		animation.setDuration(300L);
		view.startAnimation(animation);
		activity.indicatorOffset = target;
	}

	/**
	 * The title is committed to the "config" preferences under "navigationtitle" before
	 * MainActivity starts. openSavedChannel reads that key on a later start, because config points
	 * at the same preferences file.
	 */
	static void openChannel(CoverActivity activity, String url,
			String sliderUrl, String title) {
		Intent intent = new Intent(activity, MainActivity.class);
		SharedPreferences.Editor editor = activity.prefs.edit();
		intent.putExtra("url", url);
		intent.putExtra("slider_url", sliderUrl);
		editor.putString("navigationtitle", title);
		editor.commit();
		activity.startActivity(intent);
	}

	/**
	 * A null result leaves the list unchanged. The cached items are added on the main thread,
	 * where the pager and the covers callback use the list; the result is true when there are any.
	 */
	static boolean loadCachedNews(final CoverActivity activity, String fileName) {
		final ArrayList list = (ArrayList) activity.depositFile.readFileAndParser(
				activity, fileName, false, false);
		if (list != null) {
			activity.handler.post(new Runnable() {
				public void run() {
					activity.newsList.addAll(list);
				}
			});
		}
		// This is computed before the posted append runs, so it reports what the file held, not
		// whether newsList has been updated yet.
		return list != null && list.size() > 0;
	}

	/**
	 * Turns an item's pub_time, which must match yyyy-MM-dd HH:mm:ss, into English month-name
	 * text: a March 5 time gives "March 5 , " and then the year. When parsing fails, the stack
	 * trace is printed and null is returned.
	 */
	private String formatPubTime(int idx) {
		String month[] = { "January", "February", "March", "April", "May",
				"June", "July", "August", "September", "October", "November",
				"December" };
		StringBuilder builder = new StringBuilder();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = GregorianCalendar.getInstance();
		String pubTime = ((NewsList) newsList.get(idx)).getPub_time();
		try {
			calendar.setTime(format.parse(pubTime));
			// MONTH is zero-based, with 0 for January, so it indexes the month array directly with
			// no offset.
			int _month = calendar.get(calendar.MONTH);
			int _day = calendar.get(calendar.DAY_OF_MONTH);
			int _year = calendar.get(calendar.YEAR);

			builder.append(month[_month]).append(" " + _day).append(" , ")
					.append(_year);
			return builder.toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Sends a message that carries only its what code, so the handler's cases pick the action.
	 * Sending through the handler lets a background thread trigger work on the main thread.
	 */
	static void sendHandlerMessage(CoverActivity activity, int what) {
		Message message = activity.handler.obtainMessage();
		message.what = what;
		activity.handler.sendMessage(message);
	}

	/**
	 * Replaces channels with the parsed cache file; refreshChannels displays it later.
	 */
	static void loadCachedChannels(CoverActivity activity, String fileName) {
		String content = activity.depositFile.readFile(activity, fileName);
		activity.channels = (ArrayList) new ParseForData().parse(content,
				Channel.class);
	}

	// Opens the main screen on the channel last chosen in the navigation
	static void openSavedChannel(CoverActivity activity) {
		// The default title takes the same list and slider pair as any title that is not matched
		// below.
		String title = activity.config.getString("navigationtitle", "头条");
		String url;
		String sliderUrl;
		if (!title.equals("头条")) {
			if (title.equals("北京")) {
				url = "http://www.newsapp.example/data/app/list_801_1.json";
				sliderUrl = "http://www.newsapp.example/data/app/slider_801.json";
			} else if (title.equals("体育")) {
				url = "http://www.newsapp.example/data/app/list_802_1.json";
				sliderUrl = "http://www.newsapp.example/data/app/slider_802.json";
			} else if (title.equals("天下")) {
				url = "http://www.newsapp.example/data/app/list_803_1.json";
				sliderUrl = "http://www.newsapp.example/data/app/slider_803.json";
			} else if (title.equals("娱乐")) {
				url = "http://www.newsapp.example/data/app/list_804_1.json";
				sliderUrl = "http://www.newsapp.example/data/app/slider_804.json";
			} else if (title.equals("目击")) {
				url = "http://www.newsapp.example/data/app/list_805_1.json";
				sliderUrl = "http://www.newsapp.example/data/app/slider_805.json";
			} else {
				url = "http://www.newsapp.example/data/app/list_800_1.json";
				sliderUrl = "http://www.newsapp.example/data/app/slider_800.json";
			}
		} else {
			url = "http://www.newsapp.example/data/app/list_800_1.json";
			sliderUrl = "http://www.newsapp.example/data/app/slider_800.json";
		}
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("slider_url", sliderUrl);
		activity.startActivity(intent);
		// Finishing removes the cover screen from the back stack. The override then replaces the
		// default transition with the push-down animations.
		activity.finish();
		activity.overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
	}

	/**
	 * Shows any cached channels at once and then requests fresh ones, which ChannelCallBack
	 * handles. When there is no cache, only the request runs.
	 */
	static void refreshChannels(CoverActivity activity) {
		if (activity.channels != null) {
			activity.drawerAdapter.notifyDataSetChanged(activity.channels,
					activity.screenWidth);
		}
		activity.http.get("http://www.newsapp.example/data/app/channel.json",
				new ChannelCallBack(activity));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the fling detector before normal dispatch, even when a child view
		// consumes it. The method returns the normal dispatch result.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of closing. ExitDialogClickListener handles the
		// positive button, and the negative button only dismisses the dialog.
		new AlertDialog.Builder(this).setMessage("确定退出吗？")
				.setPositiveButton("确定", new ExitDialogClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if it is called
		// afterward.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cover);

		depositFile = new DepositFile();
		config = getSharedPreferences("config", MODE_PRIVATE);
		http = new FinalHttp();
		drawerAdapter = new MySlidingDrawerAdapter(this, screenWidth);
		newsList = new ArrayList();

		screenWidth = Globle.widthPx;

		slidingDrawer = ((WrapSlidingDrawer) findViewById(R.id.drawer));
		gridView = ((GridView) findViewById(R.id.grid));
		viewPager = ((MyViewPager) findViewById(R.id.viewPager));
		descriptionView = ((TextView) findViewById(R.id.description));
		// Screens with fewer pixels than 1280x720 (921,600) limit the description to three lines.
		if (Globle.widthPx * Globle.heightPx < 1280 * 720) {
			descriptionView.setLines(3);
		}
		sourceView = ((TextView) findViewById(R.id.source));
		indicator = findViewById(R.id.indicator);
		dateView = ((TextView) findViewById(R.id.date));

		coverAdapter = new CoverAdapter(this, newsList,
				MyApplication.getInstance().getLoaderOption());
		viewPager.setAdapter(coverAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setOnSingleTouchListener(new SingleTouchListener(this));
		viewPager.setOnTouchListener(new EmptyListTouchListener(this));
		container = ((LinearLayout) findViewById(R.id.container));
		button = (Button) findViewById(R.id.slide_button);
		slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		slidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));

		gridView.setAdapter(drawerAdapter);
		prefs = getSharedPreferences("config", MODE_PRIVATE);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));

		// None of these three loads waits for the others, so their results can arrive in any
		// order.
		new Thread(new CoverCheckRunnable(this)).start();
		http.get("http://www.newsapp.example/data/app/covers.json",
				new CoversCallBack(this));
		new Thread(new ChannelLoadRunnable(this)).start();
		gestureDetector = new GestureDetector(this, new FlingGestureListener(
				this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both lists and the image loader's memory cache, so the cover bitmaps held in
		// memory can be released.
		if (newsList != null) {
			newsList.clear();
		}
		if (channels != null) {
			channels.clear();
		}
		ImageLoader.getInstance().clearMemoryCache();
		unregisterReceiver(broadcastReceiver);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers broadcastReceiver for the app's exit action; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dalrivo.news.exitapp");
		registerReceiver(broadcastReceiver, filter);
	}

}
