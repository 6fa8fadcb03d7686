package com.dalrivo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import newsroom.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the app under Robolectric against the stand-in news server: the JVM's proxy settings point
 * the app's fixed hosts at it, and external storage is mounted so DepositFile writes below the
 * test's own storage.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	protected static NewsServer server;
	private static NewsServer only;
	private static final List<Throwable> workerErrors = new CopyOnWriteArrayList<Throwable>();

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = NewsServer.start(new File("stubs/newsroom/www"), 0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		workerErrors.clear();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> workerErrors.add(e));
	}

	/** Points the app's hosts, for this test, at a second stand-in server that holds only path. */
	protected static void serveOnly(String path, String body) throws IOException {
		File www = Files.createTempDirectory("www").toFile();
		File file = new File(www, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body.getBytes("UTF-8"));
		only = NewsServer.start(www, 0);
		System.setProperty("http.proxyPort", String.valueOf(only.getPort()));
	}

	/**
	 * Lets the app's worker threads end before Robolectric unmounts the storage they write to, and
	 * fails the test if one of them died of an exception, as it would crash the app.
	 */
	@After
	public void awaitWorkers() throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end && workerRunning()) {
			Thread.sleep(20);
		}
		if (only != null) {
			only.stop();
			only = null;
			System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		}
		if (!workerErrors.isEmpty()) {
			throw new AssertionError("a worker thread died", workerErrors.get(0));
		}
	}

	private static boolean workerRunning() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : e.getValue()) {
				if (e.getKey() != Thread.currentThread() && (frame.getClassName().startsWith("com.dalrivo.news.")
						|| frame.getClassName().startsWith("net.tsz.afinal."))) {
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the main looper until cond holds, while the app's worker threads go on; fails after 10 s. */
	protected static void waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in 10 s");
	}

	/** Builds, starts and resumes the activity that from asked for last, which must be of cls. */
	protected static <T extends Activity> T startNext(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
