/*
 * Receives the update check result for SettingActivity. On success it expects a non-empty list,
 * stores the first item as updateInfo and posts code 1, so SettingHandler closes the dialog and
 * runs checkVersion. Failure and no network both send code 4.
 */
package com.dalrivo.news.activity;

import android.os.Message;

import com.dalrivo.news.bean.UpdateInfo;
import com.dalrivo.news.domain.HttpForDate.HttpForDataHandler;

import java.util.List;

/** 设置页面检查新版本操作结束后的回调处理器.
 * 
 *
 */
final class UpdateCheckHandler implements HttpForDataHandler {
	final SettingActivity owner;

	UpdateCheckHandler(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void failureForData(String error) {
		owner.sendMessage(4);
	}

	@Override
	public void noNet() {
		owner.sendMessage(4);
	}

	@Override
	public void successForData(List list) {
		owner.updateInfo = (UpdateInfo) list.get(0);
		Message message = owner.handler.obtainMessage();
		message.what = 1;
		owner.handler.sendMessage(message);
	}
}
