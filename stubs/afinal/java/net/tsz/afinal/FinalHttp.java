/*
 * Stand-in for afinal's FinalHttp (net.tsz.afinal), which no registry serves: real HTTP through
 * HttpURLConnection on a worker thread, with the callbacks run on the main looper. A body is handed
 * on as a UTF-8 String, a download as the File it was written to. An IO error or a status of 400
 * or more ends in onFailure.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	private static final int TIMEOUT = 15000;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		get(url, null, callBack);
	}

	public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		String query = params == null ? "" : params.toString();
		String full = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
		start(full, null, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		start(url, params == null ? "" : params.toString(), null, callBack);
	}

	/** Downloads url into the file at target and hands that File to onSuccess. */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		start(url, null, new File(target), callBack);
	}

	private void start(final String url, final String form, final File target,
			final AjaxCallBack<? extends Object> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(url, form, target, callBack);
			}
		}).start();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void request(String url, String form, File target, final AjaxCallBack callBack) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (form != null) {
				byte[] body = form.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			final int code = conn.getResponseCode();
			if (code >= 400) {
				final String msg = conn.getResponseMessage();
				post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(new IOException("HTTP " + code + " " + url), code, msg);
					}
				});
				return;
			}
			InputStream in = conn.getInputStream();
			final Object result;
			if (target == null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(in, out, -1, null);
				result = new String(out.toByteArray(), "UTF-8");
			} else {
				File parent = target.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				OutputStream out = new FileOutputStream(target);
				try {
					copy(in, out, conn.getContentLength(), callBack);
				} finally {
					out.close();
				}
				result = target;
			}
			in.close();
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(result);
				}
			});
		} catch (final IOException e) {
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(e, 0, String.valueOf(e.getMessage()));
				}
			});
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void copy(InputStream in, OutputStream out, final long total,
			final AjaxCallBack<?> progress) throws IOException {
		byte[] buf = new byte[8192];
		long done = 0;
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			done += n;
			if (progress != null) {
				final long current = done;
				post(new Runnable() {
					@Override
					public void run() {
						progress.onLoading(total, current);
					}
				});
			}
		}
	}

	private void post(Runnable r) {
		mainHandler.post(r);
	}
}
