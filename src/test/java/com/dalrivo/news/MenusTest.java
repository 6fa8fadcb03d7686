/*
 * Checks the two sliding menus of the main screen under Robolectric. startMain stores the saved
 * channel title and opens MainActivity on the 800 feeds, and menuOf takes the SlidingMenu as the
 * first child of the content view. The left menu's highlight follows the saved title, and its rows
 * switch channel or open other screens. The right menu loads apps into a grid and a list and opens
 * a fuller app screen. Swipes open and close each menu except over the banner, and the
 * rounded-corner helper is checked on its own.
 */
package com.dalrivo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.dalrivo.news.activity.CollectionActivity;
import com.dalrivo.news.activity.CoolAppActivity;
import com.dalrivo.news.activity.DianzibaoActivity;
import com.dalrivo.news.activity.MainActivity;
import com.dalrivo.news.activity.NavigationRightHandler;
import com.dalrivo.news.activity.SettingActivity;
import com.dalrivo.news.bean.AppInfo;
import com.dalrivo.news.bean.Apps;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.slidingmenu.SlidingMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Left menu (channels, entries) and right menu (recommended apps) of the main screen. */
public class MenusTest extends ServerTestCase {

	/**
	 * The order fixes the row index used by selected: left_tiyu is 2 and left_yule is 4.
	 */
	private static final int[] ROWS = { R.id.left_toutiao, R.id.left_beijing, R.id.left_tiyu,
			R.id.left_tianxia, R.id.left_yule, R.id.left_muji };

	/** Starts the main screen as the cover does, on 头条, with title saved (null: none saved). */
	private static ActivityController<MainActivity> startMain(String title) {
		Context c = RuntimeEnvironment.getApplication();
		// putString with null removes the key, which is how the no-title case is set up.
		c.getSharedPreferences("config", 0).edit().putString("navigationtitle", title).commit();
		Intent intent = new Intent(c, MainActivity.class)
				.putExtra("url", "http://www.newsapp.example/data/app/list_800_1.json")
				.putExtra("slider_url", "http://www.newsapp.example/data/app/slider_800.json");
		// The controller is returned so that a test can drive the lifecycle, as at 612.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	private static SlidingMenu menuOf(Activity a) {
		// The SlidingMenu is taken as the root of the content view.
		return (SlidingMenu) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	// title of the first news row of the main list (row 0 is a date header)
	private static String firstTitle(MainActivity main) {
		ListView list = (ListView) main.findViewById(R.id.newsListView);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Fewer than two rows means the list has not loaded, since row 0 is a header.
		if (rows.getCount() < 2) {
			return null;
		}
		return ((TextView) rows.getView(1, null, list).findViewById(R.id.titleView)).getText().toString();
	}

	private static void selected(View left, int row) {
		for (int i = 0; i < ROWS.length; i++) {
			// Exactly the given row must be selected and every other row not.
			assertEquals(i == row, left.findViewById(ROWS[i]).isSelected());
		}
	}

	@Test
	public void leftMenuSwitchesChannelAndOpensScreens() throws Exception {
		ActivityController<MainActivity> controller = startMain("头条");
		final MainActivity main = controller.get();
		SlidingMenu menu = menuOf(main);
		View left = menu.getMenu();
		waitFor(() -> firstTitle(main) != null);
		main.findViewById(R.id.menu_button).performClick();
		assertEquals(View.VISIBLE, left.getVisibility());

		left.findViewById(R.id.left_tiyu).performClick();
		assertEquals("体育", main.getSharedPreferences("config", 0).getString("navigationtitle", null));
		// Tapping a channel saves its title and hides the left menu.
		assertEquals(View.INVISIBLE, left.getVisibility());
		waitFor(() -> "春季马拉松周日开跑".equals(firstTitle(main)));
		assertEquals("体育", ((TextView) main.findViewById(R.id.titlebar)).getText().toString());
		// The highlight is checked after a pause and resume cycle.
		controller.pause().resume();
		selected(left, 2);

		left.findViewById(R.id.left_dianzibao).performClick();
		startNext(main, DianzibaoActivity.class);
		left.findViewById(R.id.left_collection).performClick();
		startNext(main, CollectionActivity.class);
		// on the default screen 设置 lies below the menu's bottom: drag the menu up, then tap it
		main.findViewById(R.id.menu_button).performClick();
		// The drag starts 10 px above the menu's bottom and goes up to y 10 at x 50.
		drag(main, 50, left.getHeight() - 10, 50, 10);
		View setting = left.findViewById(R.id.left_setting);
		int[] at = new int[2];
		setting.getLocationOnScreen(at);
		// The start and end points are the same, so this is a tap at the centre of 设置's on-screen
		// position.
		drag(main, at[0] + 50, at[1] + setting.getHeight() / 2, at[0] + 50, at[1] + setting.getHeight() / 2);
		shadowOf(Looper.getMainLooper()).idle(); // the click is posted
		startNext(main, SettingActivity.class);
	}

	@Test
	public void rightMenuShowsAppsAndMore() throws Exception {
		MainActivity main = startMain("头条").get();
		View right = menuOf(main).getSecondaryMenu();
		main.findViewById(R.id.secondary_menu_button).performClick();
		assertEquals(View.VISIBLE, right.getVisibility());
		final GridView apps = (GridView) right.findViewById(R.id.apps_grid);
		// Three apps are expected, and the first one is 天气.
		waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 3);
		Apps first = (Apps) apps.getAdapter().getItem(0);
		assertEquals("天气", first.getTitle());
		for (int i = 0; i < 3; i++) {
			// Each app's picture must pass appsPicFile.
			assertTrue(new DepositFile().appsPicFile(((Apps) apps.getAdapter().getItem(i)).getPic()));
		}
		final ListView list = (ListView) right.findViewById(R.id.apps_list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		View more = right.findViewById(R.id.more_apps);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		CoolAppActivity cool = startNext(main, CoolAppActivity.class);
		final ListView coolList = (ListView) cool.findViewById(R.id.cool_app_list);
		waitFor(() -> coolList.getAdapter().getCount() == 3);
		assertEquals("地图", ((AppInfo) coolList.getAdapter().getItem(1)).getTitle());
		assertEquals("公交和步行路线查询", ((TextView) coolList.getAdapter().getView(1, null, coolList)
				.findViewById(R.id.app_description)).getText().toString());
	}

	@Test
	public void roundedCornersAndHighlightRules() throws Exception {
		// A null bitmap gives null.
		assertNull(NavigationRightHandler.getRoundedCornerBitmap(null, 30f));
		Bitmap icon = Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565);
		Bitmap round = NavigationRightHandler.getRoundedCornerBitmap(icon, 30f);
		// The result is a new bitmap with the source's 40x30 size.
		assertNotSame(icon, round);
		assertEquals(40, round.getWidth());
		assertEquals(30, round.getHeight());

		// the highlighted row follows the saved title; none saved means 头条
		selected(menuOf(startMain("娱乐").get()).getMenu(), 4);
		// With no saved title, row 0 is highlighted.
		selected(menuOf(startMain(null).get()).getMenu(), 0);
	}

	@Test
	public void swipesMoveMenusExceptOverIgnoredViews() throws Exception {
		final MainActivity main = startMain("头条").get();
		SlidingMenu menu = menuOf(main);
		waitFor(() -> firstTitle(main) != null);
		// The swipes are scaled to the menu's width.
		int w = menu.getWidth();
		View banner = main.findViewById(R.id.bannerPager);
		int[] at = new int[2];
		banner.getLocationOnScreen(at);
		int y = at[1] + banner.getHeight() + 30; // below the banner
		// From the left edge to the middle opens the left menu, and from the right edge it closes.
		// The same pair in reverse opens and then closes the right menu.
		swipe(main, 10, y, w / 2);
		assertEquals(View.VISIBLE, menu.getMenu().getVisibility());
		swipe(main, w - 10, y, w / 2 - 10);
		assertEquals(View.INVISIBLE, menu.getMenu().getVisibility());
		swipe(main, w - 10, y, w / 2 - 10);
		assertEquals(View.VISIBLE, menu.getSecondaryMenu().getVisibility());
		swipe(main, 10, y, w / 2);
		assertEquals(View.INVISIBLE, menu.getSecondaryMenu().getVisibility());
		// over the banner the swipe is the pager's
		swipe(main, at[0] + 10, at[1] + banner.getHeight() / 2, w / 2);
		assertEquals(View.INVISIBLE, menu.getMenu().getVisibility());
	}

	private static void swipe(Activity a, float fromX, float y, float toX) {
		drag(a, fromX, y, toX, y);
	}

	// a drag from one point to another; to the same point it is a tap
	private static void drag(Activity a, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		// There are five moves, each one fifth further along. For example, from 10 to w/2 they
		// land at 10 + (w/2 − 10) × i/5.
		for (int i = 1; i <= 5; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0));
	}
}
