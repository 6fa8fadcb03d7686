/*
 * Runs SettingActivity's UI work for results that background tasks and callbacks post, chosen by
 * message code. The progress dialog is closed first for version check results (1, from
 * UpdateCheckHandler), network errors (4), Sina binding (12, from UserInfoCallback) and failed
 * profile fetches (16). The other codes show toasts or dialogs, or update the bound-name labels.
 */
package com.dalrivo.news.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 设置页面更新 UI 相关内容的处理器.
 * 
 *
 */
final class SettingHandler extends Handler {

	final SettingActivity owner;

	SettingHandler(SettingActivity activity) {
		owner = activity;
	}

	@Override
	public void handleMessage(Message message) {
		Bundle bundle = message.getData();
		switch (message.what) {
		
		case 1:	// 版本检查后的操作
			if (owner.dialog.isShowing()) {
				owner.dialog.close();
			}
			owner.checkVersion();
			break;
		case 4:	// 网络异常
			if (owner.dialog.isShowing()) {
				owner.dialog.close();
			}
			owner.showUnbindDialog("网络异常，请重试！");
			break;
		
		case 11:
			Toast.makeText(owner, "失败了", Toast.LENGTH_SHORT).show();
			break;
		case 12:	  //绑定新浪微博
			if (owner.dialog.isShowing()) {
				owner.dialog.close();
			}
			// The name arrives in the message's data bundle under key name; it is saved as
			// sina_name in preferences before it is shown.
			String sinaName = bundle.getString("name");
			SharedPreferences.Editor editor = owner.preferences.edit();
			editor.putString("sina_name", sinaName);
			editor.commit();
			owner.sinaNameText.setText(sinaName);
			break;
		case 13:  // 取消绑定失败
			owner.showUnbindDialog("取消授权失败，请重试！");
			break;
		case 14:	// 腾讯微博取消绑定成功
			owner.showUnbindDialog("取消授权成功");
			owner.tencentNameText.setText("点击绑定");
			break;
		case 15:	// 新浪微博取消绑定成功
			owner.showUnbindDialog("取消授权成功");
			owner.sinaNameText.setText("点击绑定");
			break;
		case 16:   // 获取用户新浪微博信息失败
			if (owner.dialog.isShowing()) {
				owner.dialog.close();
			}
			owner.showUnbindDialog("获取用户信息失败，请重新授权！");
			break;
		// Unlike case 12, the name is not written to preferences here; TencentAuthListener already
		// stored it through Util.saveSharePersistent before posting 21.
		case 21:	  //绑定腾讯微博
			String tencentName = bundle.getString("name");
			owner.tencentNameText.setText(tencentName);
			break;
		default:
			break;
		}
	}
}
