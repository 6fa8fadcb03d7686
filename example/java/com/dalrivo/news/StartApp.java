package com.dalrivo.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import newsroom.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app with Robolectric as its host (no test): the stand-in news server runs, the JVM's
 * proxy settings point the app's fixed hosts at it, the launcher activity starts from the launcher
 * intent, and every screen the app asks for is started and its visible text printed, until the
 * cover screen shows its covers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		NewsServer server = NewsServer.start(new File("stubs/newsroom/www"), 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalrivo.news");
		Activity screen = start(launch);
		String shown = "";
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				screen = start(next);
				shown = "";
			}
			String text = visibleText(screen.getWindow().getDecorView()).trim();
			if (!text.equals(shown)) {
				shown = text;
				System.out.println("[" + screen.getClass().getSimpleName() + "] " + text);
			}
			TextView description = (TextView) screen.findViewById(R.id.description);
			if (description != null && description.getText().length() > 0) {
				break;
			}
		}
		server.stop();
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("start " + cls.getName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String visibleText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				sb.append(visibleText(group.getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
