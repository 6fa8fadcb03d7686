/*
 * Appends the apps parsed from a successful server response to the owner's appList, then tells the
 * owner that its app data changed.
 */
package com.dalrivo.news.activity;

import net.tsz.afinal.http.AjaxCallBack;

/** AjaxCallBack的子类，用于获取服务器发回来的应用列表数据.
 * 
 *
 */
final class AppsListCallback extends AjaxCallBack<Object> {
	final NavigationRightHandler owner;	// 此对象所属的 NavigationRightHandler

	AppsListCallback(NavigationRightHandler navigationrighthandler) {
		owner = navigationrighthandler;
	}

	@Override
	public void onSuccess(Object obj) {
		owner.appList.addAll(NavigationRightHandler.parseApps(obj));
		owner.notifyAppsChanged();
	}
}
