package com.dalrivo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalrivo.news.activity.AdvertisementActivity;
import com.dalrivo.news.activity.CoverActivity;
import com.dalrivo.news.activity.MainActivity;
import com.dalrivo.news.activity.NewsActivity;
import com.dalrivo.news.app.MyApplication;
import com.dalrivo.news.bean.AdvertisementInfo;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launch/ad screen and cover screen. */
public class LaunchCoverTest extends ServerTestCase {

	/**
	 * The test checks its expectations against files read from this directory, using the same
	 * paths the app requests, so the expected values cannot drift from what the app is given.
	 */
	private static final String WWW = "stubs/newsroom/www";
	/**
	 * The listening socket shared by breakNetwork and mendNetwork. Closing it makes the blocked
	 * accept throw, and that ends the reader thread.
	 */
	private static ServerSocket dead;

	private static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(WWW + path).toPath()), "UTF-8");
	}

	/**
	 * This is the preferences file where the tests read back firsttime, adurl, adTime and
	 * navigationtitle.
	 */
	private static SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** Starts the app at its launcher (first run already reported) and builds the cover it asks for. */
	private static CoverActivity launchCover() throws Exception {
		// commit writes synchronously, so the value is stored before setup() creates the launcher.
		config().edit().putInt("firsttime", 1).commit();
		final AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
		waitFor(() -> ad.isFinishing());
		return startNext(ad, CoverActivity.class);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * The gesture is down, one move at the midpoint, then up, spread over 20 ms. For example,
	 * drag(20, 400) moves 380 px in that time. It is dispatched through the activity, so the whole
	 * window sees it.
	 */
	private static void drag(Activity a, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	private static ViewPager pager(Activity a) {
		return (ViewPager) a.findViewById(R.id.viewPager);
	}

	private static boolean tapPager(Activity a) {
		// Both events go straight to the pager at the same point. The result is whether the pager
		// consumed the down event, which the empty-pager test relies on.
		boolean down = pager(a).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		pager(a).dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
		return down;
	}

	/** Points the app's hosts at a port that drops every request; returns the request lines seen. */
	private static List<String> breakNetwork() throws IOException {
		// Port 0 binds any free port.
		dead = new ServerSocket(0);
		// A copy-on-write list is used because the reader thread adds entries while the test
		// thread iterates over them in asked.
		final List<String> seen = new CopyOnWriteArrayList<String>();
		// The reader thread records the first request line of each connection and closes the
		// socket without replying, so every request fails. The empty catch lets the loop end once
		// dead is closed.
		new Thread(() -> {
			try {
				while (true) {
					Socket s = dead.accept();
					// readLine returns null when a client closes before sending anything; asked
					// skips such entries.
					seen.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
					s.close();
				}
			} catch (IOException e) {
			}
		}).start();
		// mendNetwork sets this property back to the test server's port, so the server is reached
		// as the HTTP proxy. Changing only the port is therefore enough to reroute requests.
		System.setProperty("http.proxyPort", String.valueOf(dead.getLocalPort()));
		return seen;
	}

	/**
	 * This matches by substring, so "/covers.json" matches a proxy request line that holds the
	 * full URL.
	 */
	private static boolean asked(List<String> seen, String path) {
		for (String line : seen) {
			if (line != null && line.contains(path)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This must run after any breakNetwork. Otherwise later tests would keep sending requests to a
	 * closed port.
	 */
	private static void mendNetwork() throws IOException {
		dead.close();
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	private static List<NewsList> covers() throws IOException {
		return JSON.parseArray(read("/data/app/covers.json"), NewsList.class);
	}

	/**
	 * Checks the first launch end to end, then a second launch that must reuse the saved picture
	 * and must not post again.
	 */
	@Test
	public void launchSavesAdFillsAdListsOpensCoverAndReportsFirstRunOnce() throws Exception {
		final MyApplication app = MyApplication.getInstance();
		final AdvertisementInfo info = JSON.parseArray(read("/data/app/ad_info.json"), AdvertisementInfo.class).get(0);
		// Robolectric's 320x470 screen takes the 480x800 picture
		final String url = info.getAndroid480x800();
		// The picture is stored here under "pic". Comparing its length with the served file's
		// length makes the wait end only once the whole picture is written.
		final File saved = new DepositFile().getPic(url, "pic");
		final long size = new File(WWW + new URL(url).getPath()).length();
		// The count is taken before launching, so the check compares a difference of one rather
		// than an absolute total.
		final int reported = server.posted("/app/firsttime.php").size();
		final AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
		assertTrue(Globle.isOpen);
		// All outcomes are awaited together, because finishing alone does not show that the
		// download, the lists or the post are done.
		waitFor(() -> ad.isFinishing() && saved.length() == size && app.getMainList().size() == 1
				&& app.getContentList().size() == 1 && server.posted("/app/firsttime.php").size() == reported + 1);
		assertEquals(url, config().getString("adurl", null));
		assertEquals(info.getPub_time(), config().getString("adTime", null));
		assertEquals("http://www.newsapp.example/data/ad/page.html", app.getContentList().get(0).getClickUrl());
		assertNotNull(app.getMainList().get(0).getBackground());
		// getNextStartedActivity takes the intent the launcher issued.
		assertEquals(CoverActivity.class.getName(),
				shadowOf(ad).getNextStartedActivity().getComponent().getClassName());

		// second launch: the saved picture is shown and the first run is not reported again
		final AdvertisementActivity again = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
		waitFor(() -> again.isFinishing());
		// This lets the second launch's background work settle before the lists are counted.
		awaitWorkers();
		// each launch starts from empty ad lists
		assertEquals(1, app.getMainList().size());
		assertEquals(1, app.getContentList().size());
		assertNotNull(((ImageView) again.findViewById(R.id.ad_image)).getDrawable());
		// The first run is posted once, not twice.
		assertEquals(reported + 1, server.posted("/app/firsttime.php").size());
		assertEquals(1, config().getInt("firsttime", 0));
	}

	/**
	 * Covers one session: a pager tap, a grid tap, a fling on a fresh cover, then the confirmed
	 * exit with two covers open.
	 */
	@Test
	public void coverShowsCoversOpensArticleChannelsSavedChannelAndExits() throws Exception {
		final NewsList first = covers().get(0);
		final CoverActivity cover = launchCover();
		final GridView grid = (GridView) cover.findViewById(R.id.grid);
		// Six channels are expected in the drawer grid.
		waitFor(() -> text(cover, R.id.description).equals(first.getDescription()) && grid.getCount() == 6);
		assertEquals(first.getSource(), text(cover, R.id.source));
		assertTrue(pager(cover).getAdapter().getCount() > 0);

		// a tap on the cover opens its article with the whole list
		tapPager(cover);
		Intent article = shadowOf(cover).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(0, article.getIntExtra("position", -1));
		// The article gets every cover, with position 0 for the first page.
		assertEquals(covers().size(), ((List) article.getSerializableExtra("datalist")).size());

		// a tapped drawer channel opens the main screen on it and saves its title
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent main = shadowOf(cover).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("http://www.news.example/data/app/list_801_1.json", main.getStringExtra("url"));
		assertEquals("http://www.news.example/data/app/slider_801.json", main.getStringExtra("slider_url"));
		// The tapped channel's title is saved, and the fling at 191 later opens it.
		assertEquals("北京", config().getString("navigationtitle", null));
		assertTrue(cover.isFinishing());

		// next start: a long downward fling opens the saved channel, pushing down
		final CoverActivity next = launchCover();
		// The drag covers 380 px downwards, well past the 120-px drag that opens nothing at 263.
		drag(next, 20, 400);
		main = shadowOf(next).getNextStartedActivity();
		// The fling builds its URLs on the newsapp.example host, while the grid tap above gave
		// news.example.
		assertEquals("http://www.newsapp.example/data/app/list_801_1.json", main.getStringExtra("url"));
		assertEquals("http://www.newsapp.example/data/app/slider_801.json", main.getStringExtra("slider_url"));
		assertEquals(R.anim.push_down_in, shadowOf(next).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.push_down_out, shadowOf(next).getPendingTransitionExitAnimationResourceId());
		assertTrue(next.isFinishing());

		// back asks first; confirming closes this and every other open screen
		CoverActivity last = launchCover();
		// Two covers are open, so the test can prove that confirming closes both.
		CoverActivity other = launchCover();
		last.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog only asks; nothing finishes until it is confirmed.
		assertFalse(last.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// This runs the work the positive button posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(last.isFinishing());
		assertTrue(other.isFinishing());
	}

	/**
	 * One online launch fills the cache; the second launch, with the network broken, must show the
	 * same cover and all six channels.
	 */
	@Test
	public void coverAndChannelsComeFromCacheWhenTheNetworkFails() throws Exception {
		final NewsList first = covers().get(0);
		final CoverActivity online = launchCover();
		final GridView grid = (GridView) online.findViewById(R.id.grid);
		waitFor(() -> text(online, R.id.description).equals(first.getDescription()) && grid.getCount() == 6);
		final List<String> seen = breakNetwork();
		try {
			final CoverActivity offline = launchCover();
			final GridView cached = (GridView) offline.findViewById(R.id.grid);
			// Waiting for both requests proves that a network attempt was made and failed before
			// the cached content is judged.
			waitFor(() -> asked(seen, "/covers.json") && asked(seen, "/channel.json") && text(offline, R.id.description).equals(first.getDescription())
					&& cached.getCount() == 6);
			assertEquals(first.getSource(), text(offline, R.id.source));
			// "yyyy-MM-dd HH:mm:ss" is shown as "<Month> <day> , <year>"
			String date = new SimpleDateFormat("MMMM d , yyyy", Locale.US).format(
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(first.getPub_time()));
			assertEquals(date, text(offline, R.id.date));
		} finally {
			mendNetwork();
		}
	}

	/**
	 * With the network broken, the cover shows nothing and a tap starts nothing. A served empty
	 * array must also give an empty pager.
	 */
	@Test
	public void failedOrEmptyCoversLeaveAnEmptyPagerThatSwallowsTouches() throws Exception {
		final List<String> seen = breakNetwork();
		try {
			final CoverActivity cover = launchCover();
			waitFor(() -> asked(seen, "/covers.json") && asked(seen, "/channel.json"));
			// This runs the failure handling posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("", text(cover, R.id.description));
			assertEquals(0, pager(cover).getAdapter().getCount());
			assertEquals(0, ((GridView) cover.findViewById(R.id.grid)).getCount());
			// The empty pager still consumes the down event, so the tap goes nowhere else.
			assertTrue(tapPager(cover));
			assertNull(shadowOf(cover).getNextStartedActivity());
		} finally {
			mendNetwork();
		}

		// a covers feed that lists none
		serveOnly("/data/app/covers.json", "[]");
		final CoverActivity empty = launchCover();
		// A non-null cache entry shows that the empty answer arrived and was stored before the
		// pager is checked.
		waitFor(() -> new DepositFile().readFile(empty, "http://www.news.example/data/app/covers.json") != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pager(empty).getAdapter().getCount());
	}

	/**
	 * A missing or unknown title falls back to 800; 目击 maps to 805 and 体育 to 802.
	 */
	@Test
	public void flingOpensTheChannelOfTheSavedTitle() throws Exception {
		String[][] cases = { { null, "800" }, { "目击", "805" }, { "体育", "802" }, { "其他", "800" } };
		for (String[] c : cases) {
			config().edit().putString("navigationtitle", c[0]).commit();
			CoverActivity cover = launchCover();
			// Robolectric's screen is 470 px high, so this 100-px drag is below a third (about 156
			// px), while 20 to 400 is 380 px.
			drag(cover, 20, 120); // a third of the screen or less opens nothing
			assertNull(shadowOf(cover).getNextStartedActivity());
			drag(cover, 20, 400);
			assertEquals("http://www.newsapp.example/data/app/list_" + c[1] + "_1.json",
					shadowOf(cover).getNextStartedActivity().getStringExtra("url"));
		}
	}
}
