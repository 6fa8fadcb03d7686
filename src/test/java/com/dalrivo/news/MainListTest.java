/*
 * Opens the main screen under Robolectric on a chosen list feed and slider feed, first queuing
 * fake ads in the application's main ad list. Helpers read row texts from the adapter wrapped
 * inside the ListView's header/footer adapter and replay touch sequences. The tests check
 * date-headed rows, banners mixed with ads, article launches, read marks in the "configsee"
 * preferences, load-more paging, pull-to-refresh, failed loads, the grid-style feed and the
 * DepositFile cache. Ads added by start are never removed here, so a later start in the same test
 * still shows earlier ones.
 */
package com.dalrivo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.news.activity.AdWebViewActivity;
import com.dalrivo.news.activity.MainActivity;
import com.dalrivo.news.activity.NewsActivity;
import com.dalrivo.news.app.MyApplication;
import com.dalrivo.news.bean.AdContent;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.views.MyViewPager;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Main news list and the 目击 grid feed. */
public class MainListTest extends ServerTestCase {

	/**
	 * This base URL gives the extras here and the cache keys used with DepositFile.
	 */
	private static final String APP = "http://www.news.example/data/app/";

	/**
	 * Ad i is given the click URL page<i>.html, so an opened ad shows which one was tapped.
	 */
	private static MainActivity start(String list, String slider, int ads) {
		Context c = RuntimeEnvironment.getApplication();
		for (int i = 0; i < ads; i++) {
			AdContent ad = new AdContent();
			ad.setBackground("http://www.newsapp.example/data/pic/red.png");
			ad.setClickUrl("http://www.newsapp.example/data/ad/page" + i + ".html");
			// The ad goes into the application-wide list, not into the activity.
			MyApplication.getInstance().getMainList().add(ad);
		}
		Intent intent = new Intent(c, MainActivity.class).putExtra("url", APP + list).putExtra("slider_url", APP + slider);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static ListView list(MainActivity a, int id) {
		return (ListView) a.findViewById(id);
	}

	private static ListAdapter rows(ListView list) {
		// Unwrapping leaves out the pull header and the load-more footer, so index 0 is the first
		// data row. The footer is reached only through list.getAdapter().
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	// row texts of the news list: "#date" for a date header, else the title
	private static String rowText(ListView list, int i) {
		// A null convertView inflates a fresh row, so the check does not depend on which rows are
		// on screen.
		View v = rows(list).getView(i, null, list);
		TextView t = (TextView) v.findViewById(R.id.titleView);
		return t == null ? "#" + ((TextView) v).getText().toString().trim() : t.getText().toString();
	}

	/**
	 * The first y is the down event, the last is the up and the rest are moves, 1 ms apart. For
	 * example, touch(pager, 50, 50, 50) is a tap at (50, 50).
	 */
	private static void touch(View v, float x, float... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, ys[i], 0));
		}
	}

	private static void pullDown(ListView list) {
		// The last point is repeated so the up event lands where the last move did, 580 px below
		// the start.
		touch(list, 50, 20, 40, 60, 200, 400, 600, 600);
	}

	private static int pullHeader(ListView list) {
		// The header's first child has a positive height while it is pulled or refreshing, and 0
		// once it has closed.
		return ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).getLayoutParams().height;
	}

	private static String bannerTitle(MainActivity a, int page) {
		((MyViewPager) a.findViewById(R.id.bannerPager)).setCurrentItem(page, false);
		return ((TextView) a.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void mainListShowsBannersOpensArticlesRefreshesAndLoadsMore() throws Exception {
		final MainActivity a = start("list_800_1.json", "slider_800.json", 1);
		final ListView list = list(a, R.id.newsListView);
		final MyViewPager pager = (MyViewPager) a.findViewById(R.id.bannerPager);
		// The five rows are header, news, news, header, news.
		waitFor(() -> rows(list).getCount() == 5 && pager.getAdapter().getCount() > 0);
		assertEquals("#2024-05-20", rowText(list, 0));
		assertEquals("市区新增三条公交线路", rowText(list, 1));
		assertEquals("#2024-05-19", rowText(list, 3));
		assertEquals(View.GONE, a.findViewById(R.id.loadingView).getVisibility());
		// banners b0 ad b1 b2: the title follows the page
		assertEquals("市区新增三条公交线路", bannerTitle(a, 0));
		// Page 1 is the ad, which has no title.
		assertEquals("", bannerTitle(a, 1));
		touch(pager, 50, 50, 50);
		Intent ad = shadowOf(a).getNextStartedActivity();
		assertEquals(AdWebViewActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.newsapp.example/data/ad/page0.html", ad.getStringExtra("url"));
		assertEquals("图书馆延长夜间开放时间", bannerTitle(a, 2));
		touch(pager, 50, 50, 50);
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		// The article list holds only the three banners, so page 2 (banner b1) is opened as
		// position 1.
		List banners = (List) news.getSerializableExtra("datalist");
		assertEquals(3, banners.size());
		assertEquals("图书馆延长夜间开放时间", ((NewsList) banners.get(news.getIntExtra("position", -1))).getTitle());

		// a row tap opens the article and greys the title
		View row = rows(list).getView(2, null, list);
		row.performClick();
		// The tapped title turns nightgray at once.
		assertEquals(a.getResources().getColor(R.color.nightgray), ((TextView) row.findViewById(R.id.titleView)).getCurrentTextColor());
		news = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		// Row 2 is the second news item after the header at row 0, and position counts news items
		// only, so it is 1.
		assertEquals(1, news.getIntExtra("position", -1));

		// load more appends page 2: 05-19 comes back without a second header
		touch(list, 50, 400, 380, 300, 200, 100, 100);
		waitFor(() -> rows(list).getCount() == 9);
		assertEquals("本地球队客场取得两连胜", rowText(list, 5));
		assertEquals("#2024-05-18", rowText(list, 6));

		// pull to refresh fetches page 1 again (its cache file comes back) and replaces the list
		final DepositFile files = new DepositFile();
		// The cached page 1 is deleted, so its reappearance at 404 proves that the refresh fetched
		// it again.
		assertTrue(files.getPic(APP + "list_800_1.json", "newscache").delete());
		pullDown(list);
		assertTrue(pullHeader(list) > 0);
		waitFor(() -> files.readFile(a, APP + "list_800_1.json") != null);
		waitFor(() -> pullHeader(list) == 0 && rows(list).getCount() == 5);
		// the refresh starts the page count again: load more brings page 2 back, once
		final TextView more = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		more.performClick();
		waitFor(() -> rows(list).getCount() == 9);
		assertEquals("本地球队客场取得两连胜", rowText(list, 5));
		// page 3 is missing: the failed load more ends, and the next refresh shows page 1 once
		more.performClick();
		// The footer text returns to 查看更多 when the failed request ends.
		waitFor(() -> "查看更多".equals(more.getText().toString()));
		pullDown(list);
		waitFor(() -> pullHeader(list) == 0 && rows(list).getCount() == 5);

		a.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(exit).getMessage());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> a.isFinishing());
	}

	/**
	 * The page-3 feed load fails: the spinner stops animating but stays visible, and a tap
	 * restarts the animation, which stops again on the next failure.
	 */
	@Test
	public void failedLoadStopsSpinnerAndTapRetries() throws Exception {
		MainActivity a = start("list_800_3.json", "slider_809.json", 0);
		final View spinner = a.findViewById(R.id.loadingView);
		waitFor(() -> spinner.getAnimation() == null);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		spinner.performClick();
		assertNotNull(spinner.getAnimation());
		waitFor(() -> spinner.getAnimation() == null);
		assertEquals(View.VISIBLE, spinner.getVisibility());
	}

	private static String gridTitle(ListView grid, int i) {
		return ((TextView) rows(grid).getView(i, null, grid).findViewById(R.id.muji_title)).getText().toString();
	}

	/**
	 * For the 805 feed the grid list is shown and the news list is hidden, and paging and refresh
	 * behave as on the main list.
	 */
	@Test
	public void mujiGridLoadsRefreshesLoadsMoreAndUsesCache() throws Exception {
		final MainActivity a = start("list_805_1.json", "slider_805.json", 0);
		final ListView grid = list(a, R.id.gridlist_view);
		waitFor(() -> grid.getVisibility() == View.VISIBLE && rows(grid).getCount() == 3);
		assertEquals(View.GONE, list(a, R.id.newsListView).getVisibility());
		assertEquals("图集：城市公园花开正盛", gridTitle(grid, 0));
		// load more appends page 2, refresh goes back to page 1, and load more brings page 2 again
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
		waitFor(() -> rows(grid).getCount() == 6);
		assertEquals("图集：夜色中的老街", gridTitle(grid, 3));
		pullDown(grid);
		// The refresh goes back to page 1's three rows and the header closes.
		waitFor(() -> rows(grid).getCount() == 3 && pullHeader(grid) == 0);
		grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
		waitFor(() -> rows(grid).getCount() == 6);
		rows(grid).getView(2, null, grid).performClick();
		Intent news = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		// The position and the datalist index match, so item 2 opens the third article of the
		// combined six.
		assertEquals(2, news.getIntExtra("position", -1));
		assertEquals("本地球队客场取得两连胜", ((NewsList) ((List) news.getSerializableExtra("datalist")).get(2)).getTitle());

		// the network answer was cached, and a later start shows the cache first
		DepositFile files = new DepositFile();
		assertNotNull(files.readFile(a, APP + "list_805_1.json"));
		// The cache is overwritten with a one-item page; its "next" is empty.
		files.saveFile(a, "{\"next\":\"\",\"0\":{\"list\":[{\"title\":\"缓存\",\"pub_time\":\"2024-05-01 08:00:00\"}]}}",
				APP + "list_805_1.json");
		final ListView grid2 = list(start("list_805_1.json", "slider_805.json", 0), R.id.gridlist_view);
		waitFor(() -> grid2.getVisibility() == View.VISIBLE);
		// A single row shows that the cache was shown first.
		assertEquals(1, rows(grid2).getCount());
		assertEquals("缓存", gridTitle(grid2, 0));
	}

	/**
	 * Checks the next-page number, ad placement, date headers across an unordered page, and read
	 * marks.
	 */
	@Test
	public void dateIndexAdsNextPageAndReadMarks() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// page 19 is missing; load more asks for page 20 (not 110), found in the cache
		new DepositFile().saveFile(c, "{\"next\":\"\",\"0\":{\"list\":["
				+ "{\"title\":\"甲\",\"pub_time\":\"2024-05-02 09:00:00\"},"
				+ "{\"title\":\"乙\",\"pub_time\":\"2024-05-01 09:00:00\"},"
				+ "{\"title\":\"丙\",\"pub_time\":\"2024-05-02 08:00:00\"}]}}", APP + "list_800_20.json");
		// 丙 is marked as read before start, stored under its title as "0".
		c.getSharedPreferences("configsee", 0).edit().putString("丙", "0").commit();
		final MainActivity a = start("list_800_19.json", "slider_800.json", 2);
		final ListView list = list(a, R.id.newsListView);
		final MyViewPager pager = (MyViewPager) a.findViewById(R.id.bannerPager);
		waitFor(() -> pager.getAdapter().getCount() > 0 && list.getVisibility() == View.VISIBLE);
		// two ads go to 1 and 3: b0 a0 b1 a1 b2
		assertEquals("", bannerTitle(a, 1));
		assertEquals("图书馆延长夜间开放时间", bannerTitle(a, 2));
		assertEquals("", bannerTitle(a, 3));
		assertEquals("图集：城市公园花开正盛", bannerTitle(a, 4));
		// with fewer banners than ads, the rest go at the end: an empty banner feed shows the ads
		serveOnly("/data/app/slider_801.json", "[]");
		// b queues no ads of its own; the two it shows are those queued for a. Page 1 is ad 1,
		// which opens page1.html.
		final MainActivity b = start("list_801_1.json", "slider_801.json", 0);
		final MyViewPager ads = (MyViewPager) b.findViewById(R.id.bannerPager);
		waitFor(() -> ads.getAdapter().getCount() > 0);
		assertEquals("", bannerTitle(b, 1));
		touch(ads, 50, 50, 50);
		assertEquals("http://www.newsapp.example/data/ad/page1.html", shadowOf(b).getNextStartedActivity().getStringExtra("url"));

		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor(() -> rows(list).getCount() > 0);
		// 05-02 coming back after 05-01 gets no second header
		assertEquals(5, rows(list).getCount());
		assertEquals("#2024-05-02", rowText(list, 0));
		assertEquals("#2024-05-01", rowText(list, 2));
		assertEquals("丙", rowText(list, 4));

		int grey = a.getResources().getColor(R.color.nightgray);
		// 丙 is grey from the mark stored at 480, while 甲 is not yet.
		assertEquals(grey, titleColour(list, 4));
		assertTrue(grey != titleColour(list, 1));
		// The tap stores "0" under 甲's title and greys the title; 乙 is left unchanged.
		rows(list).getView(1, null, list).performClick();
		assertEquals("0", c.getSharedPreferences("configsee", 0).getString("甲", null));
		assertEquals(grey, titleColour(list, 1));
		assertTrue(grey != titleColour(list, 3));
	}

	private static int titleColour(ListView list, int i) {
		return ((TextView) rows(list).getView(i, null, list).findViewById(R.id.titleView)).getCurrentTextColor();
	}
}
