package com.dalrivo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.news.activity.CollectionActivity;
import com.dalrivo.news.activity.DianzibaoActivity;
import com.dalrivo.news.activity.IdeaBackActivity;
import com.dalrivo.news.activity.NewsActivity;
import com.dalrivo.news.activity.SettingActivity;
import com.dalrivo.news.activity.TencentActivity;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Collection, settings, feedback and e-paper against the stand-in server. */
public class SettingsTest extends ServerTestCase {

	private static final String NEWS_URL = "http://www.newsapp.example/data/app/news_1.json";
	private static final String PIC = "http://www.newsapp.example/data/pic/red.png?v=1";
	private static final String FEEDBACK = "/app/feedback.php";

	/**
	 * The application context; DepositFile and the preference checks read the storage of the app
	 * under test through it.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Reads the same article and picture files that the app's collect and delete actions write and
	 * remove.
	 */
	private final DepositFile files = new DepositFile();

	@Test
	public void collectionListsOpensAndDeletes() throws Exception {
		CollectionActivity none = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		// Runs queued main-looper work, so the empty-collection view has its final visibility
		// before the assertion.
		idle();
		assertEquals(View.VISIBLE, none.findViewById(R.id.empty_collection).getVisibility());

		// the reader collects the article in NewsActivity
		NewsList item = new NewsList();
		item.setTitle("市区新增三条公交线路");
		item.setUrl(NEWS_URL);
		item.setPic1(PIC);
		ArrayList list = new ArrayList();
		list.add(item);
		Intent intent = new Intent(app, NewsActivity.class).putExtra("datalist", list).putExtra("position", 0);
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		View collect = news.findViewById(R.id.button_collect);
		// performClick runs on every pass of waitFor rather than once, and the loop ends on the
		// first pass after which DepositFile reports NEWS_URL as stored.
		waitFor(() -> {
			collect.performClick();
			return files.isExist(app, NEWS_URL);
		});
		// The cover picture is saved apart from the article, so the test waits for its file to be
		// non-empty before a fresh CollectionActivity reads the collection.
		waitFor(() -> files.getPic(PIC, "collectionpic").length() > 0);

		CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		ListView listView = screen.findViewById(R.id.list_collection);
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals("市区新增三条公交线路", ((NewsList) listView.getAdapter().getItem(0)).getTitle());
		assertEquals(View.GONE, screen.findViewById(R.id.empty_collection).getVisibility());
		// Clicks the row at position 0 with id 0; no row view is needed for the item listener.
		listView.performItemClick(null, 0, 0);
		NewsActivity opened = startNext(screen, NewsActivity.class);
		assertEquals("collection", opened.getIntent().getStringExtra("type"));
		assertEquals(NEWS_URL, ((NewsList) ((ArrayList) opened.getIntent().getSerializableExtra("datalist")).get(0)).getUrl());

		screen.findViewById(R.id.button_edit_collection).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.button_cancel_collection).getVisibility());
		// getView with a null convertView inflates a new row, so the delete mark reflects the edit
		// mode just switched on.
		View mark = listView.getAdapter().getView(0, null, listView).findViewById(R.id.collection_delete);
		assertEquals(View.VISIBLE, mark.getVisibility());
		mark.performClick();
		idle();
		// A delete removes the article file, its saved picture and the "config" key named by the
		// article url, and also empties the list and disables edit.
		assertFalse(files.isExist(app, NEWS_URL));
		assertFalse(files.getPic(PIC, "collectionpic").exists());
		assertFalse(app.getSharedPreferences("config", 0).contains(NEWS_URL));
		assertEquals(0, listView.getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_collection).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.button_cancel_collection).getVisibility());
		assertFalse(screen.findViewById(R.id.button_edit_collection).isClickable());
	}

	@Test
	public void settingsBindUnbindAndUpdate() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView tencentName = settings.findViewById(R.id.setting_tencent_name);
		assertEquals("点击绑定", tencentName.getText().toString());

		settings.findViewById(R.id.setting_sina).performClick();
		// Under Robolectric the Sina login ends at once with the SDK's auth-canceled toast, so no
		// screen is started.
		assertEquals(app.getString(R.string.weibosdk_toast_auth_canceled), ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.setting_tencent).performClick();
		TencentActivity tencent = startNext(settings, TencentActivity.class);
		idle();
		WebView web = tencent.findViewById(R.id.web_tencent);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://open.t.qq.com/cgi-bin/oauth2/authorize"
				+ "?client_id=YOUR_TENCENT_APP_KEY&response_type=token&redirect_uri=http://"));
		// Calling the WebView client with the redirect url stands in for the OAuth page; the token
		// arrives in the fragment, and the nick is percent-encoded and must be shown decoded.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://www.newsapp.example/oauth/tencent#access_token=tok1&expires_in=604800&openid=oid1"
						+ "&nick=%E5%B0%8F%E6%98%8E");
		assertTrue(tencent.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(tencent).getResultCode());
		assertEquals("tok1", Util.getSharePersistent(app, "ACCESS_TOKEN"));
		// Hands the finished TencentActivity's result back to settings as an activity result, and
		// the following idle lets the bound name appear.
		shadowOf(settings).receiveResult(tencent.getIntent(), Activity.RESULT_OK, null);
		idle();
		assertEquals("小明", tencentName.getText().toString());

		settings.findViewById(R.id.setting_tencent).performClick();
		// dialogText joins the dialog's title and message with one space.
		assertEquals("腾讯微博 取消绑定?", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("点击绑定", tencentName.getText().toString());
		// Unbinding stores empty strings rather than removing the keys.
		assertEquals("", Util.getSharePersistent(app, "ACCESS_TOKEN"));
		assertEquals("", Util.getSharePersistent(app, "tencent_name"));

		settings.findViewById(R.id.setting_update).performClick();
		waitFor(() -> dialogText().contains("发现新版本 1.1"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A one-element array lets the lambda keep the intent it found, since it may only capture
		// effectively final locals.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("file", install[0].getData().getScheme());
		// The installer intent points at the downloaded file, whose size must match the stub apk
		// served from disk.
		assertEquals(new File("stubs/newsroom/www/data/app/news.apk").length(),
				new File(install[0].getData().getPath()).length());
		assertEquals("下载进度:100%",
				((TextView) settings.findViewById(R.id.setting_download_progress)).getText().toString());
	}

	@Test
	public void feedbackPostsAndCloses() throws Exception {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.setting_feedback).performClick();
		IdeaBackActivity idea = startNext(settings, IdeaBackActivity.class);
		// The server is static and reused across test classes, so earlier posts may exist;
		// counting first makes the check independent of them.
		int before = server.posted(FEEDBACK).size();
		((EditText) idea.findViewById(R.id.content_ideaback)).setText(" 字太小了 ");
		((EditText) idea.findViewById(R.id.contact_ideaback)).setText("qq 123");
		idea.findViewById(R.id.button_ok_ideaback).performClick();
		waitFor(idea::isFinishing);
		assertEquals(before + 1, server.posted(FEEDBACK).size());
		// The form body is URL-decoded before matching; "content=字太小了" without the spaces shows
		// the content is trimmed before posting.
		String body = URLDecoder.decode(server.posted(FEEDBACK).get(before), "UTF-8");
		assertTrue(body, body.contains("content=字太小了") && body.contains("contact=qq 123")
				&& body.contains("device_info=Product: ") && body.contains("app_ver=1.0"));
		assertEquals("提交成功，感谢您的反馈！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paperShowsPageAndCloses() {
		DianzibaoActivity paper = Robolectric.buildActivity(DianzibaoActivity.class).setup().get();
		WebView web = paper.findViewById(R.id.web_dianzibao);
		assertEquals("http://pad.newsapp.example/", shadowOf(web).getLastLoadedUrl());
		// Returning true means the client took the url itself, and it loads the page in the same
		// WebView, as the next assertion shows.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pad.newsapp.example/p2.html"));
		assertEquals("http://pad.newsapp.example/p2.html", shadowOf(web).getLastLoadedUrl());
		paper.findViewById(R.id.button_close_dianzibao).performClick();
		assertTrue(paper.isFinishing());
	}

	@Test
	public void tokenExpiryVersionAndEmptyFeedbackRules() throws Exception {
		// expiry = expires_in (s) in ms + now, as TencentAuthListener keeps it; a query redirect works too
		TencentActivity tencent = Robolectric.buildActivity(TencentActivity.class).setup().get();
		WebView web = tencent.findViewById(R.id.web_tencent);
		long t0 = System.currentTimeMillis();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"http://www.newsapp.example/oauth/tencent?access_token=tok2&expires_in=3600&openid=oid2&nick=Li");
		long t1 = System.currentTimeMillis();
		long expiry = Long.parseLong(Util.getSharePersistent(app, "EXPIRES_IN"));
		// With expires_in=3600 the stored expiry is now + 3600 × 1000 = 3600000 ms, and t0 and t1
		// bracket the moment "now" was read.
		assertTrue(expiry >= t0 + 3600000 && expiry <= t1 + 3600000);
		long authorized = Long.parseLong(Util.getSharePersistent(app, "AUTHORIZETIME"));
		// AUTHORIZETIME is kept in seconds, so the bounds are the millisecond times divided by
		// 1000.
		assertTrue(authorized >= t0 / 1000 && authorized <= t1 / 1000);
		assertEquals("oid2", Util.getSharePersistent(app, "OPEN_ID"));
		assertEquals("YOUR_TENCENT_APP_KEY", Util.getSharePersistent(app, "CLIENT_ID"));
		assertEquals("Li", Util.getSharePersistent(app, "tencent_name"));

		// the server's versionCode equals the installed one: up to date, nothing offered
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("Li", ((TextView) settings.findViewById(R.id.setting_tencent_name)).getText().toString());
		// With versionCode 2 installed and the same code served, the check ends in the up-to-date
		// dialog instead of an offer.
		settings.findViewById(R.id.setting_update).performClick();
		waitFor(() -> dialogText().contains("已是最新版本"));

		// whitespace-only content is refused and nothing is posted
		IdeaBackActivity idea = Robolectric.buildActivity(IdeaBackActivity.class).setup().get();
		int before = server.posted(FEEDBACK).size();
		((EditText) idea.findViewById(R.id.content_ideaback)).setText("   ");
		idea.findViewById(R.id.button_ok_ideaback).performClick();
		idle();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// An unchanged count shows that no feedback request reached the server.
		assertEquals(before, server.posted(FEEDBACK).size());
		assertFalse(idea.isFinishing());
	}

	private static String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Returns "" when no dialog has been shown yet, so the contains checks inside waitFor keep
		// polling instead of throwing.
		return d == null ? "" : shadowOf(d).getTitle() + " " + shadowOf(d).getMessage();
	}

	private static void idle() {
		// Runs only the main-looper tasks that are due now; work left on worker threads needs
		// waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
