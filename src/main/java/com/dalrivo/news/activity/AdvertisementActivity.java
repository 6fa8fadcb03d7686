/*
 * Launch screen: stores the screen size in Globle, starts FinalHttp requests for the ad info and
 * the ad positions, posts a device report on first launch, and starts a delay thread. sendStep
 * lets code off the main thread post numbered steps to handler, which runs them on the main
 * thread. showAdView and refreshAdImage show the saved ad picture or fetch a new one off the main
 * thread, and gotoCoverActivity ends the screen.
 */
package com.dalrivo.news.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.Globle;
import com.dalrivo.news.R;
import com.dalrivo.news.app.MyApplication;
import com.dalrivo.news.bean.AdvertisementInfo;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.utils.DeviceUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 启动广告页: fetches the ad and the ad positions, shows the saved ad picture, then opens the cover.
 */
public class AdvertisementActivity extends BaseActivity {

	String adUrl;
	AdvertisementInfo adInfo;
	SharedPreferences adPrefs;
	SharedPreferences configPrefs;
	DepositFile depositFile;
	// 广告位地址，也是它的缓存名
	String apiUrl = "http://www.newsapp.example/data/app/ad_position.json";
	/**
	 * Built during construction on the main thread, so its messages are handled on the main
	 * looper.
	 */
	Handler handler = new AdHandler(this);
	private ImageView adView;

	/**
	 * The lists are cleared on the calling thread before parsing starts, so the parser never adds
	 * to old entries.
	 */
	static void parseAdPositions(AdvertisementActivity a, String body) {
		// 每次启动从空的广告列表开始
		MyApplication.getInstance().getMainList().clear();
		MyApplication.getInstance().getContentList().clear();
		new Thread(new AdPositionParseRunnable(a, body)).start();
	}

	/**
	 * Only the what field is set; for example, sendStep(a, 3) makes handler see what == 3.
	 */
	static void sendStep(AdvertisementActivity a, int step) {
		Message message = a.handler.obtainMessage();
		message.what = step;
		a.handler.sendMessage(message);
	}

	// 显示已保存的广告图片，2 秒后进入封面
	static void showAdView(AdvertisementActivity a) {
		String url = a.adPrefs.getString("adurl", "");
		// decodeFile returns null when the file can't be read, and setImageBitmap(null) then
		// leaves the view empty.
		a.adView.setImageBitmap(BitmapFactory.decodeFile(a.depositFile.getPic(url, "pic").getPath()));
		new Thread(new AdSecondDelayRunnable(a)).start();
	}

	static void refreshAdImage(AdvertisementActivity a) {
		new Thread(new AdImageDownloadRunnable(a)).start();
	}

	final void gotoCoverActivity() {
		startActivity(new Intent(this, CoverActivity.class));
		// Finishing takes the ad screen off the back stack, so Back on the cover doesn't return
		// here.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advertisement);
		adView = (ImageView) findViewById(R.id.ad_image);

		int[] wh = DeviceUtil.getScreenWH(this);
		Globle.widthPx = wh[0];
		Globle.heightPx = wh[1];
		Globle.isOpen = true;
		adPrefs = getSharedPreferences("config", MODE_PRIVATE);
		// Both preference fields open the same "config" file, so "adurl" and "firsttime" share it.
		configPrefs = getSharedPreferences("config", MODE_PRIVATE);
		depositFile = new DepositFile();

		FinalHttp http = new FinalHttp();
		http.get("http://www.newsapp.example/data/app/ad_info.json", new AdParseCallBack(this));
		http.get(apiUrl, new AdConfigCallBack(this));
		// 首次启动上报一次
		if (configPrefs.getInt("firsttime", 0) == 0) {
			SharedPreferences.Editor editor = configPrefs.edit();
			editor.putInt("firsttime", 1);
			editor.commit();
			AjaxParams params = new AjaxParams();
			params.put("model", Build.MODEL);
			params.put("os_ver", Build.VERSION.RELEASE);
			// For a 1080 by 1920 screen this sends "1080x1920".
			params.put("screen", wh[0] + "x" + wh[1]);
			http.post("http://survey.newsapp.example/app/firsttime.php", params,
					new FirstTimeFailureCallBack(this));
		}
		new Thread(new AdFirstDelayRunnable(this)).start();
	}
}
