/*
 * Shows the text and picture to be shared and sends them to the target named by the "where" extra.
 * Sina and Tencent posts go to their web APIs through FinalHttp, using a token saved earlier, and
 * ShareCallBack reports the outcome to showResult. The WeChat targets report their result
 * directly. When the token is missing, the user is sent to SettingActivity instead of posting.
 */
package com.dalrivo.news.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.R;
import com.dalrivo.news.activity.SettingActivity;
import com.dalrivo.news.app.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 分享页：显示要分享的文字和图片，确认后发到新浪微博、腾讯微博或微信。
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * places and labels are parallel arrays: the index of "where" in places picks the label used
	 * in the title and in the bind prompt.
	 */
	private static final String[] places = {"sina", "tencent", "weixin", "weixinfriend"};
	private static final String[] labels = {"新浪微博", "腾讯微博", "微信好友", "微信朋友圈"};
	private String content, url, where, pic, label;
	private View sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		Intent intent = getIntent();
		content = intent.getStringExtra("content");
		url = intent.getStringExtra("url");
		where = intent.getStringExtra("where");
		pic = intent.getStringExtra("pic");

		label = labels[Arrays.asList(places).indexOf(where)];
		((TextView) findViewById(R.id.share_title)).setText("分享到" + label);
		((TextView) findViewById(R.id.share_content)).setText(content);
		ImageView picView = (ImageView) findViewById(R.id.share_pic);
		// 图集分享可能没有图片
		if (pic == null)
			picView.setVisibility(View.GONE);
		else
			ImageLoader.getInstance().displayImage(pic, picView, MyApplication.getInstance().getLoaderOption());
		sendButton = findViewById(R.id.share_send);
		sendButton.setOnClickListener(this);
		findViewById(R.id.share_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_back) {
			finish();
		} else if ("sina".equals(where)) {
			// The Sina token comes from the "config" preferences; an empty or missing value means
			// the account is not bound.
			String token = getSharedPreferences("config", MODE_PRIVATE).getString("sina_token", "");
			if ("".equals(token)) {
				askBind();
				return;
			}
			AjaxParams params = new AjaxParams();
			params.put("access_token", token);
			// The status text is the content, with the article url appended when there is one.
			params.put("status", content + (url == null ? "" : url));
			params.put("url", pic);
			send("https://api.weibo.com/2/statuses/upload_url_text.json", params);
		} else if ("tencent".equals(where)) {
			// Tencent credentials come from the values the Tencent SDK persisted; an empty token
			// means the account is not bound.
			String token = Util.getSharePersistent(this, "ACCESS_TOKEN");
			if ("".equals(token)) {
				askBind();
				return;
			}
			AjaxParams params = new AjaxParams();
			params.put("access_token", token);
			params.put("oauth_consumer_key", Util.getSharePersistent(this, "CLIENT_ID"));
			params.put("openid", Util.getSharePersistent(this, "OPEN_ID"));
			params.put("oauth_version", "2.a");
			params.put("format", "json");
			params.put("content", content + (url == null ? "" : url));
			params.put("pic_url", pic);
			send("https://open.t.qq.com/api/t/add_pic_url", params);
		} else {
			// weixinfriend 发到朋友圈
			showResult(WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
					.sendWebpage(url == null ? "" : url, content, content, "weixinfriend".equals(where)));
		}
	}

	private void send(String api, AjaxParams params) {
		// The button is disabled while the request is in flight, so a second tap cannot post
		// twice. showResult enables it again.
		sendButton.setEnabled(false);
		// The post is asynchronous; ShareCallBack calls showResult on both success and failure.
		new FinalHttp().post(api, params, new ShareCallBack(this));
	}

	// 未绑定：提示并打开设置页去绑定
	private void askBind() {
		Toast.makeText(this, "请先在设置中绑定" + label, Toast.LENGTH_SHORT).show();
		// Bound accounts are set up in SettingActivity; this screen stays behind it.
		startActivity(new Intent(this, SettingActivity.class));
	}

	/** 提示分享结果，成功后关闭 */
	void showResult(boolean ok) {
		sendButton.setEnabled(true);
		Toast.makeText(this, ok ? "分享成功" : "分享失败", Toast.LENGTH_SHORT).show();
		// On failure the screen stays open with the button enabled, so the user can retry.
		if (ok)
			finish();
	}
}
