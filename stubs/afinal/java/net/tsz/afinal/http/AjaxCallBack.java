/*
 * Stand-in for afinal's AjaxCallBack (net.tsz.afinal), which no registry serves: the callback
 * FinalHttp calls on the main thread. Every method does nothing unless a subclass overrides it.
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Called while a download runs: total bytes (-1 when unknown) and bytes done so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when the request failed before a status arrived. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
