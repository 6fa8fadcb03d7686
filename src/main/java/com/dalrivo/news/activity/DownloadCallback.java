/*
 * Tracks an APK download for SettingActivity. It writes percent progress to the owner's progress
 * text and, on success, shows a toast and hands the downloaded file to installApk.
 */
package com.dalrivo.news.activity;

import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/** 下载新版本应用程序时的回调处理器.
 * 
 *
 */
final class DownloadCallback extends AjaxCallBack<File> {

	final SettingActivity owner;

	DownloadCallback(SettingActivity settingActivity) {
		owner = settingActivity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		t.printStackTrace();
		super.onFailure(t, errorNo, strMsg);
	}

	@Override
	public void onLoading(long count, long current) {
		// Integer percent, e.g. 512 of 2048 bytes gives 51200 / 2048 = 25; multiplying by 100
		// before dividing keeps the whole percent.
		int jd = (int) ((current * 100) / (count));
		owner.downloadProgressText.setText("下载进度:" + jd + "%");
		super.onLoading(count, current);
	}

	@Override
	public void onSuccess(File t) {
		Toast.makeText(owner.getApplicationContext(), "下载成功,替换安装", Toast.LENGTH_SHORT).show();
		owner.installApk(t);
		super.onSuccess(t);
	}
}
