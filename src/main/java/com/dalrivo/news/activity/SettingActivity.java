/*
 * Settings screen that binds and unbinds Sina and Tencent Weibo, checks for a new version and
 * opens the feedback screen. Sina binding lives in the "config" preferences under sina_* keys, and
 * Tencent binding lives in the Tencent SDK's persistent store. Both sides use a non-empty stored
 * name to mean bound. Background work and the listeners report back through sendMessage or
 * postMessage to a single handler. The version check runs from checkVersion to the "更新" button,
 * then to a download into external storage, and ends with installApk handing the file to the
 * system installer.
 */
package com.dalrivo.news.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.R;
import com.dalrivo.news.bean.UpdateInfo;
import com.dalrivo.news.domain.HttpForDate;
import com.dalrivo.news.domain.parser.UpdateInfoParser;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

import java.io.File;

import net.tsz.afinal.FinalHttp;

/**
 * 设置: 新浪/腾讯微博绑定与解绑, 检查更新(下载并安装新版本), 意见反馈入口.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnClickListener {

	private static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	private static final String UNBOUND = "点击绑定";

	/**
	 * Every message code sent by sendMessage and postMessage arrives here; what each code does is
	 * decided in SettingHandler.
	 */
	Handler handler = new SettingHandler(this);
	LoadingDialog dialog;
	SharedPreferences preferences;
	TextView sinaNameText;
	TextView tencentNameText;
	TextView downloadProgressText;
	UpdateInfo updateInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		preferences = getSharedPreferences("config", MODE_PRIVATE);
		dialog = new LoadingDialog(this);
		sinaNameText = (TextView) findViewById(R.id.setting_sina_name);
		tencentNameText = (TextView) findViewById(R.id.setting_tencent_name);
		downloadProgressText = (TextView) findViewById(R.id.setting_download_progress);
		findViewById(R.id.setting_sina).setOnClickListener(this);
		findViewById(R.id.setting_tencent).setOnClickListener(this);
		findViewById(R.id.setting_update).setOnClickListener(this);
		findViewById(R.id.setting_feedback).setOnClickListener(this);

		String sinaName = preferences.getString("sina_name", "");
		// A missing or empty name shows UNBOUND, the same test onClick uses to choose between
		// authorizing and unbinding.
		sinaNameText.setText(TextUtils.isEmpty(sinaName) ? UNBOUND : sinaName);
		String tencentName = Util.getSharePersistent(this, "tencent_name");
		tencentNameText.setText(TextUtils.isEmpty(tencentName) ? UNBOUND : tencentName);
		// 取新版本信息并缓存
		UpdateInfoParser.getUpdateInfo(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_sina:
			// Binding is judged by the stored name alone: an empty name starts authorization, any
			// other name asks whether to unbind.
			if (TextUtils.isEmpty(preferences.getString("sina_name", ""))) {
				new WeiboAuth(this, SINA_APP_KEY).authorize(new SinaAuthListener(this));
			} else {
				askUnbind("新浪微博");
			}
			break;
		case R.id.setting_tencent:
			if (TextUtils.isEmpty(Util.getSharePersistent(this, "tencent_name"))) {
				AuthHelper.auth(this, new TencentAuthListener(this));
			} else {
				askUnbind("腾讯微博");
			}
			break;
		case R.id.setting_update:
			// The loading dialog is shown before the version request is started.
			dialog.show();
			new HttpForDate(this, "http://www.news-portal.example/data/app/android_ver.json",
					UpdateInfo.class, 1, new UpdateCheckHandler(this));
			break;
		case R.id.setting_feedback:
			startActivity(new Intent(this, IdeaBackActivity.class));
			break;
		}
	}

	/** 更新对话框点"更新": 下载新版本到外部存储. */
	@Override
	public void onClick(DialogInterface d, int which) {
		// Reached only from the positive button built in checkVersion, which has already read
		// updateInfo. The file takes the url's last path segment as its name: ".../app/news.apk"
		// becomes news.apk in external storage, and a url with no '/' keeps its whole text.
		String url = updateInfo.getUrl();
		File target = new File(Environment.getExternalStorageDirectory(), url.substring(url.lastIndexOf('/') + 1));
		new FinalHttp().download(url, target.getPath(), new DownloadCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// TencentActivity 授权成功
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// The nick is read back from the store where TencentActivity.saveAuthToken wrote it
			// before finishing with RESULT_OK.
			postMessage(21, Util.getSharePersistent(this, "tencent_name"));
		}
	}

	private void askUnbind(String which) {
		// One listener serves both buttons and is told which account the dialog is about.
		UnbindClickListener listener = new UnbindClickListener(this, which);
		new AlertDialog.Builder(this).setTitle(which).setMessage("取消绑定?")
				.setPositiveButton("确定", listener).setNegativeButton("取消", listener).show();
	}

	final void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	final void postMessage(int what, String name) {
		// The name travels in the message's data bundle under the key "name".
		Message message = handler.obtainMessage(what);
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	final void saveStringSetting(String key, String value) {
		// commit writes synchronously, so the value is stored before this method returns.
		preferences.edit().putString(key, value).commit();
	}

	final void saveLongSetting(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	final void showUnbindDialog(String msg) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
				.setPositiveButton("确定", new NoOpClickListener(this))
				.setOnCancelListener(new NoOpCancelListener(this)).show();
	}

	/** 新浪授权成功后取用户名. */
	final void onSinaBound() {
		// The dialog is shown on the calling thread before the user fetch starts on a new
		// background thread.
		dialog.show();
		new Thread(new FetchUserInfoTask(this)).start();
	}

	/** 清除两个微博的绑定. */
	final void clearAuth() {
		unbindSina();
		unbindTencent();
	}

	final void unbindSina() {
		// All four sina_* keys are removed in one commit before message 15 is sent.
		preferences.edit().remove("sina_token").remove("sina_uid").remove("sina_time").remove("sina_name").commit();
		sendMessage(15);
	}

	final void unbindTencent() {
		// These keys are overwritten with empty strings rather than removed, which
		// TextUtils.isEmpty in onCreate and onClick reads as not bound.
		String[] keys = {"ACCESS_TOKEN", "EXPIRES_IN", "OPEN_ID", "REFRESH_TOKEN", "CLIENT_ID", "AUTHORIZETIME",
				"tencent_name"};
		for (String key : keys) {
			Util.saveSharePersistent(this, key, "");
		}
		sendMessage(14);
	}

	/** 服务器版本较新则询问是否更新, 否则提示已是最新版本. */
	final void checkVersion() {
		// If the package lookup fails, versionCode stays 0, so any server version code above 0
		// offers the update.
		int versionCode = 0;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Only a strictly newer code offers the update: a server code of 5 against an installed 4
		// shows the dialog, while 4 against 4 shows "已是最新版本".
		if (updateInfo.getVersionCode() > versionCode) {
			new AlertDialog.Builder(this).setTitle("发现新版本 " + updateInfo.getVersionName())
					.setMessage(updateInfo.getDescription()).setPositiveButton("更新", this)
					.setNegativeButton("以后再说", new NoOpClickListener(this)).show();
		} else {
			showUnbindDialog("已是最新版本");
		}
	}

	final void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// ACTION_VIEW with the apk MIME type hands the downloaded file to the system package
		// installer.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
}
