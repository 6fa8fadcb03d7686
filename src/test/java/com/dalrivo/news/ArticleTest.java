/*
 * Robolectric tests that open NewsActivity with items parsed from stub channel files and drive it
 * as a user would. They check the text article page, the picture article pager, and the
 * ShareActivity screen. RecordingWebView records each URL the WebView loads, so tests can check
 * the javascript calls the page makes. The helpers open the screen, wait for a new page, fire the
 * page-finished event, tap popup items and drag, in that order. The tests cover collecting,
 * sharing, font size, ads, moving between articles, and empty or picture-less details.
 */
package com.dalrivo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrivo.news.activity.AdWebViewActivity;
import com.dalrivo.news.activity.NewsActivity;
import com.dalrivo.news.activity.SettingActivity;
import com.dalrivo.news.app.MyApplication;
import com.dalrivo.news.bean.AdContent;
import com.dalrivo.news.bean.News;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.domain.parser.ParseForData;
import com.dalrivo.news.domain.parser.ParserForNewsList;
import com.dalrivo.news.wxapi.ShareActivity;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Article, picture article and share screen. */
@Config(shadows = ArticleTest.RecordingWebView.class)
public class ArticleTest extends ServerTestCase {

	/** Keeps every url a WebView loads, javascript calls included. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * Static and shared by all tests, so clearUrls empties it before each one.
		 */
		static final List<String> urls = new ArrayList<String>();

		@Override
		@Implementation
		protected void loadUrl(String url) {
			urls.add(url);
			// Calling super keeps ShadowWebView's own record, which getLastLoadedUrl reads.
			super.loadUrl(url);
		}
	}

	@Before
	public void clearUrls() {
		RecordingWebView.urls.clear();
	}

	// a channel page's items, parsed as the main list parses them
	private static ArrayList list(String file) throws Exception {
		// The path is relative to the working directory, and the file is read as UTF-8.
		String body = new String(Files.readAllBytes(Paths.get("stubs/newsroom/www/data/app/" + file)), "UTF-8");
		// Copied into an ArrayList so it can go into the Bundle as a Serializable, the way the
		// list screen passes it.
		return new ArrayList(new ParserForNewsList().parser(body));
	}

	// opens the article screen as a list row tap does
	private static NewsActivity open(ArrayList list, int position) {
		Bundle b = new Bundle();
		b.putSerializable("datalist", list);
		b.putInt("position", position);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtras(b);
		// setup takes the activity through create, start and resume, so its first page starts
		// loading.
		return Robolectric.buildActivity(NewsActivity.class, in).setup().get();
	}

	private static View page(NewsActivity a) {
		// The article page is the fragment in R.id.container; before it is added there is no page.
		Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.container);
		return f == null ? null : f.getView();
	}

	// waits for a new article page whose detail is in its WebView (client set), returns that page
	private static View loaded(final NewsActivity a, final View old) throws Exception {
		// A page counts as loaded when it is a different page from old, holds a WebView, and that
		// WebView has its client set; idle then runs the tasks queued on the main looper.
		waitFor(() -> page(a) != null && page(a) != old && web(page(a)) != null
				&& shadowOf(web(page(a))).getWebViewClient() != null);
		shadowOf(Looper.getMainLooper()).idle();
		return page(a);
	}

	private static WebView web(View page) {
		// The first child of x_scroll_view is the LinearLayout that XScrollView creates, and the
		// WebView is that layout's first child.
		ViewGroup inner = (ViewGroup) ((ViewGroup) page.findViewById(R.id.x_scroll_view)).getChildAt(0);
		return inner.getChildCount() > 0 ? (WebView) inner.getChildAt(0) : null;
	}

	// the host's part: the page finished loading
	private static void pageFinished(WebView web) {
		// No real page load happens under Robolectric, so the test calls onPageFinished itself to
		// trigger the javascript calls.
		shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/res/news_detail.html");
		shadowOf(Looper.getMainLooper()).idle();
	}

	// taps button, then item in the popup it opened
	private static void popup(Activity a, int button, int item) {
		a.findViewById(button).performClick();
		// The item is looked up in the most recent popup window, which is the one the button just
		// opened.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int look(View v) {
		// Compares backgrounds by the drawable resource they were created from, so a collect icon
		// is checked by its id.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/**
	 * Sends DOWN, one MOVE and UP at the same x. Dragging from 400 to 100 is a 300px upward pull,
	 * which passes XScrollView's threshold whenever 60dp is under 300px.
	 */
	private static void drag(View v, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void articleShowsDetailAndItsControls() throws Exception {
		ArrayList list = list("list_801_1.json");
		NewsList item = (NewsList) list.get(0);
		// Added to the application's content list before the screen opens, so the page can show
		// the ad.
		AdContent ad = new AdContent(); // as the launch's ad positions fill it
		ad.setBackground("http://www.newsapp.example/data/pic/ad_article.png");
		ad.setClickUrl("http://www.newsapp.example/data/ad/page.html");
		MyApplication.getInstance().getContentList().add(ad);
		NewsActivity a = open(list, 0);
		View p = loaded(a, null);
		assertTrue(RecordingWebView.urls.contains("file:///android_asset/res/news_detail.html"));
		// fetched and cached under the item url
		News news = (News) new ParseForData().parse(new DepositFile().readFile(a, item.getUrl()), News.class).get(0);
		assertEquals(item.getTitle(), news.getTitle());

		pageFinished(web(p));
		List<String> urls = RecordingWebView.urls;
		assertTrue(urls.contains("javascript:setTitle('" + news.getTitle() + "')"));
		assertTrue(urls.contains("javascript:setSource('" + news.getSource() + "')"));
		assertTrue(urls.contains("javascript:setContent('" + news.getContent() + "')"));
		// The font size call comes last, after the content; 17 is the size used when none has been
		// chosen.
		assertEquals("javascript:setFontSize('17')", urls.get(urls.size() - 1));
		// Opening the article marks it in "configsee" under its title.
		assertEquals("0", a.getSharedPreferences("configsee", 0).getString(item.getTitle(), null));
		assertEquals(View.VISIBLE, p.findViewById(R.id.next_layout).getVisibility());
		// Position 0 has no previous article, and the next one is the list's second item.
		assertEquals("上一条：没有了", text(p, R.id.prev_title));
		assertEquals("下一条：" + ((NewsList) list.get(1)).getTitle(), text(p, R.id.next_title));

		popup(a, R.id.button_font, R.id.font_size_large);
		// The large item stores 20 under "fontSize" and applies it to the open page right away.
		assertEquals(20, a.getSharedPreferences("config", 0).getInt("fontSize", 0));
		assertEquals("javascript:setFontSize('20')", shadowOf(web(p)).getLastLoadedUrl());

		View collect = a.findViewById(R.id.button_collect);
		// Collecting saves the article file and shows the collected icon; a second tap deletes the
		// file and restores the icon.
		collect.performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_collect, look(collect));
		assertTrue(new DepositFile().isExist(a, item.getUrl()));
		collect.performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_collect_not, look(collect));
		assertFalse(new DepositFile().isExist(a, item.getUrl()));

		// Sharing passes the description, url, target and first picture to ShareActivity as
		// extras.
		popup(a, R.id.button_share, R.id.button_sina);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(item.getDescription(), share.getStringExtra("content"));
		assertEquals(item.getUrl(), share.getStringExtra("url"));
		assertEquals("sina", share.getStringExtra("where"));
		assertEquals(item.getPic1(), share.getStringExtra("pic"));

		p.findViewById(R.id.ad_bonus_image_view).performClick();
		// Tapping the ad opens its click URL in AdWebViewActivity, and the back button closes that
		// screen.
		AdWebViewActivity adPage = startNext(a, AdWebViewActivity.class);
		assertEquals(ad.getClickUrl(), shadowOf((WebView) adPage.findViewById(R.id.ad_web_view)).getLastLoadedUrl());
		adPage.findViewById(R.id.ad_back).performClick();
		assertTrue(adPage.isFinishing());

		// pull at the bottom → next article, shown in the chosen font size
		drag(p.findViewById(R.id.x_scroll_view), 400, 100);
		shadowOf(Looper.getMainLooper()).idle();
		// A pull at the bottom broadcasts "com.dalrivo.content", and its "where" extra false means
		// move to the next article.
		Intent moved = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.dalrivo.content".equals(i.getAction())).findFirst().get();
		assertFalse(moved.getBooleanExtra("where", true));
		View next = loaded(a, p);
		pageFinished(web(next));
		assertTrue(urls.contains("javascript:setTitle('" + ((NewsList) list.get(1)).getTitle() + "')"));
		// The font size chosen earlier is applied to the next article too.
		assertEquals("javascript:setFontSize('20')", urls.get(urls.size() - 1));
		assertEquals("上一条：" + item.getTitle(), text(next, R.id.prev_title));
	}

	@Test
	public void pictureArticleShowsPagerCollectsSavesShares() throws Exception {
		// The picture screen reads this width; nothing else in the test sets it.
		Globle.widthPx = 480; // set by the launch screen
		ArrayList list = list("list_800_1.json");
		NewsList item = (NewsList) list.get(1);
		final NewsActivity a = open(list, 1);
		// Picture articles hide the text article's bottom bar.
		assertEquals(View.GONE, a.findViewById(R.id.bottom_bar).getVisibility());
		waitFor(() -> a.findViewById(R.id.pic_content_viewpager) != null
				&& ((ViewPager) a.findViewById(R.id.pic_content_viewpager)).getAdapter() != null);
		ViewPager pager = (ViewPager) a.findViewById(R.id.pic_content_viewpager);
		View root = pager.getRootView();
		// The stub detail for this item gives three pictures, and the title follows the pager's
		// current page.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("湖边的月季", text(root, R.id.pic_content_title));
		assertEquals(160, root.findViewById(R.id.pic_content_indicator).getLayoutParams().width);
		assertEquals("0", a.getSharedPreferences("configsee", 0).getString(item.getTitle(), null));
		pager.setCurrentItem(1);
		assertEquals("林间小路", text(root, R.id.pic_content_title));

		a.findViewById(R.id.pic_content_save).performClick();
		// Saving writes the current picture, the second one after setCurrentItem(1), to local
		// storage asynchronously.
		waitFor(() -> new DepositFile().getPic("http://www.newsapp.example/data/pic/green.png", "pic").exists());

		View collect = a.findViewById(R.id.pic_content_collect);
		collect.performClick();
		assertEquals(R.drawable.icon_collected, look(collect));
		assertTrue(new DepositFile().isExist(a, item.getUrl()));
		collect.performClick();
		assertEquals(R.drawable.icon_collect, look(collect));
		assertFalse(new DepositFile().isExist(a, item.getUrl()));

		// The picture popup's WeChat item shares to the "weixin" target.
		popup(a, R.id.pic_content_share, R.id.pic_popup_share_weixin);
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(item.getDescription(), share.getStringExtra("content"));
		assertEquals("weixin", share.getStringExtra("where"));
		assertEquals(item.getPic1(), share.getStringExtra("pic"));
	}

	// the share screen as NewsActivity starts it
	private static ShareActivity shareTo(String where) {
		// No "pic" extra is given, so ShareActivity hides its picture.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
				.putExtra("content", "三条新线下月开通。").putExtra("where", where)
				.putExtra("url", "http://www.newsapp.example/data/app/news_1.json");
		return Robolectric.buildActivity(ShareActivity.class, in).setup().get();
	}

	@Test
	public void shareSendsToWechatOrAsksToBind() throws Exception {
		ArrayList list = list("list_801_1.json");
		NewsActivity a = open(list, 0);
		loaded(a, null);
		popup(a, R.id.button_share, R.id.button_weixin);
		// With no WeChat package installed, tapping WeChat only shows a toast and starts nothing.
		assertEquals("请先安装微信客户端！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm";
		shadowOf(a.getPackageManager()).installPackage(wx);
		// Installed now, so the same popup item is tapped again and ShareActivity opens.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.button_weixin).performClick();
		ShareActivity share = startNext(a, ShareActivity.class);
		assertEquals(((NewsList) list.get(0)).getDescription(), text(share.getWindow().getDecorView(), R.id.share_content));
		share.findViewById(R.id.share_send).performClick();
		// The WeChat send starts an ACTION_SEND aimed at the WeChat package; success then closes
		// the share screen.
		Intent send = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.tencent.mm", send.getPackage());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());

		// Weibo without a binding asks to bind in the settings
		share = shareTo("sina");
		share.findViewById(R.id.share_send).performClick();
		assertEquals("请先在设置中绑定新浪微博", ShadowToast.getTextOfLatestToast());
		startNext(share, SettingActivity.class);
		share = shareTo("tencent");
		share.findViewById(R.id.share_send).performClick();
		assertEquals("请先在设置中绑定腾讯微博", ShadowToast.getTextOfLatestToast());
		startNext(share, SettingActivity.class);

		// bound Tencent: the API can't be reached here, so the failure shows
		Util.saveSharePersistent(share, "ACCESS_TOKEN", "token");
		final ShareActivity bound = shareTo("tencent");
		bound.findViewById(R.id.share_send).performClick();
		waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(bound.isFinishing());
	}

	private static String chars(int n) {
		// n copies of one character, made by replacing the NUL characters of a new char array.
		return new String(new char[n]).replace('\0', '字');
	}

	@Test
	public void shareTextRuleCollectedStateAndImgParsing() throws Exception {
		// description of 6 → title; 7 and 95 whole; 96 → 94 + "……"
		int[] lengths = { 6, 7, 95, 96 };
		ArrayList list = new ArrayList();
		for (int n : lengths) {
			// Each call parses the file again, so every item is a separate object with its own
			// description.
			NewsList item = (NewsList) list("list_801_1.json").get(0);
			item.setDescription(chars(n));
			list.add(item);
		}
		String title = ((NewsList) list.get(0)).getTitle();
		String[] expected = { title, chars(7), chars(95), chars(94) + "……" };
		NewsActivity a = open(list, 0);
		View p = null;
		for (int i = 0; i < lengths.length; i++) {
			if (i > 0) { // what a pull at the bottom sends
				// Each later round moves to the next article the way a bottom pull does.
				a.sendBroadcast(new Intent("com.dalrivo.content").addCategory(Intent.CATEGORY_DEFAULT).putExtra("where", false));
			}
			p = loaded(a, p);
			if (i == 0) { // a pull at the top of the first article moves nowhere; the controls stay on
				// A top pull on the first article has no previous article to move to; the share
				// control must still work afterwards.
				a.sendBroadcast(new Intent("com.dalrivo.content").addCategory(Intent.CATEGORY_DEFAULT).putExtra("where", true));
				shadowOf(Looper.getMainLooper()).idle();
			}
			popup(a, R.id.button_share, R.id.button_sina);
			// The expected text for each description length follows the rule in the comment above.
			assertEquals(expected[i], shadowOf(a).getNextStartedActivity().getStringExtra("content"));
		}

		// collected, then reopened: shown collected, the next tap un-collects
		String url = ((NewsList) list.get(0)).getUrl();
		a.findViewById(R.id.button_collect).performClick();
		assertTrue(new DepositFile().isExist(a, url));
		final NewsActivity b = open(list, 0);
		loaded(b, null);
		// The reopened screen reads the saved file and shows the collected icon, possibly after a
		// delay.
		waitFor(() -> look(b.findViewById(R.id.button_collect)) == R.drawable.ic_collect);
		b.findViewById(R.id.button_collect).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertFalse(new DepositFile().isExist(b, url));

		// <IMG tags from the cached detail: leading text dropped, alt as title, empty alt kept
		ArrayList photos = list("list_800_1.json");
		String photosUrl = ((NewsList) photos.get(1)).getUrl();
		// The detail is saved before the screen opens, so the picture list is built from this
		// cached copy.
		new DepositFile().saveFile(a, "[{\"title\":\"t\",\"url\":\"" + photosUrl + "\",\"content\":\"导语<IMG name='a' "
				+ "src='http://www.newsapp.example/data/pic/red.png' alt='甲' /><IMG name='b' "
				+ "src='http://www.newsapp.example/data/pic/blue.png' alt='' />\"}]", photosUrl);
		final NewsActivity c = open(photos, 1);
		waitFor(() -> c.findViewById(R.id.pic_content_viewpager) != null
				&& ((ViewPager) c.findViewById(R.id.pic_content_viewpager)).getAdapter() != null);
		ViewPager pager = (ViewPager) c.findViewById(R.id.pic_content_viewpager);
		// Two IMG tags give two pages: the first is titled by its alt text, and the second has an
		// empty title.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("甲", text(pager.getRootView(), R.id.pic_content_title));
		pager.setCurrentItem(1);
		assertEquals("", text(pager.getRootView(), R.id.pic_content_title));
	}

	@Test
	public void emptyDetailsAndAFailedAdPictureKeepTheArticleScreens() throws Exception {
		// an empty detail still shows the page, and an ad picture that fails to load is let be
		AdContent ad = new AdContent();
		// The stub server does not serve this picture, so loading it fails.
		ad.setBackground("http://www.newsapp.example/data/pic/none.png");
		MyApplication.getInstance().getContentList().add(ad);
		ArrayList news = list("list_801_1.json");
		DepositFile files = new DepositFile();
		// An empty JSON array is saved as the first article's detail.
		files.saveFile(RuntimeEnvironment.getApplication(), "[]", ((NewsList) news.get(0)).getUrl());
		final NewsActivity a = open(news, 0);
		// The page shows with its previous-article text even though the detail is empty.
		waitFor(() -> page(a) != null && "上一条：没有了".equals(text(page(a), R.id.prev_title)));

		// a picture article whose detail is empty, or whose text holds no <IMG tag, shows no pictures
		Globle.widthPx = 480;
		ArrayList photos = list("list_800_1.json");
		String url = ((NewsList) photos.get(1)).getUrl();
		// One detail is empty, and the other has text with no IMG tag.
		String[] details = { "[]", "[{\"title\":\"t\",\"url\":\"" + url + "\",\"content\":\"只有文字\"}]" };
		for (String detail : details) {
			files.saveFile(a, detail, url);
			final NewsActivity c = open(photos, 1);
			waitFor(() -> c.findViewById(R.id.pic_content_viewpager) != null
					&& ((ViewPager) c.findViewById(R.id.pic_content_viewpager)).getAdapter() != null);
			// Both give an empty pager and an empty title.
			assertEquals(0, ((ViewPager) c.findViewById(R.id.pic_content_viewpager)).getAdapter().getCount());
			assertEquals("", text(c.getWindow().getDecorView(), R.id.pic_content_title));
			if (detail.equals("[]")) { // nothing to collect
				// With an empty detail there is nothing to save, so collecting writes no file.
				c.findViewById(R.id.pic_content_collect).performClick();
				assertFalse(files.isExist(c, url));
			}
		}
	}
}
