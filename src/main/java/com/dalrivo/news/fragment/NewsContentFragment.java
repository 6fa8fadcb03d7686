/*
 * Shows one news article, taken from a list passed in the arguments, in a WebView held by an
 * XScrollView. It adds previous/next titles and an optional ad image. Loading runs on
 * NewsUrlLoader and AdBitmapLoader threads and on an HTTP callback, and state codes go back
 * through postState to NewsContentHandler. For example, loadNewsDetail posts 1 after it parses a
 * cached detail into detailList. Pull-down and load-more gestures become "com.dalrivo.content"
 * broadcasts. Receivers for "top" and "bottom" are registered in onCreateView and unregistered in
 * onDestroyView.
 */
package com.dalrivo.news.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrivo.news.R;
import com.dalrivo.news.activity.AnimateFirstDisplayListener;
import com.dalrivo.news.activity.NewsActivity;
import com.dalrivo.news.app.MyApplication;
import com.dalrivo.news.bean.News;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.domain.parser.ParseForData;
import com.dalrivo.news.utils.DeviceUtil;
import com.dalrivo.news.views.XScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;

/**
 * 新闻内容详情。
 *
 */
public class NewsContentFragment extends Fragment implements
		View.OnClickListener,NewsActivity.BottomClickCallBack,XScrollView.IXScrollViewListener {

	private View rootView;
	
	int position = 0;// 当前的新闻页面 在集合之中的位置
	ArrayList newsList;// 新闻集合
	/**
	 * Detail records for the current item. showContent uses only the first entry.
	 */
	ArrayList detailList;
	WebView webView; 
	private RelativeLayout loadingLayout;
	ImageView loadingIcon;
	WebSettings webSettings;
	SharedPreferences configPrefs;
	XScrollView scrollView;
	TextView retryText;
	ImageView shareIcon;
	ImageView collectIcon;
	RelativeLayout prevLayout;
	RelativeLayout nextLayout;
	TextView prevTitle;
	TextView nextTitle;
	View adLayout;ImageView adImage;//广告布局
	
	SharedPreferences seePrefs;
	
	int adWidth;
	int adHeight;
	/**
	 * Set in onCreateView from the first element that getScreenWH returns.
	 */
	int screenWidth;
	
	 /**
	  * postState sends every state code through this handler.
	  */
	 private Handler handler = new NewsContentHandler(this);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 填充布局
		rootView = View.inflate(getActivity(), R.layout.activity_news_content,
				null);
		

		configPrefs = getActivity()
				.getSharedPreferences("config", Context.MODE_PRIVATE);
        screenWidth = DeviceUtil.getScreenWH(getActivity())[0];
        
		// The fragment must be created with arguments that carry a serializable "datalist" and an
		// int "position".
		Bundle bundle = getArguments();
		newsList = (ArrayList) bundle.getSerializable("datalist");
		position = bundle.getInt("position");

		// The WebView is built in code, not inflated. showContent later places it in the scroll
		// view.
		webView = new WebView(getActivity());
		loadingIcon = (ImageView) rootView
				.findViewById(R.id.news_content_loading_icon);
		loadingLayout = (RelativeLayout) rootView
				.findViewById(R.id.news_content_loading_layout);
		prevLayout = (RelativeLayout) rootView.findViewById(R.id.prev_layout);
		nextLayout = (RelativeLayout) rootView.findViewById(R.id.next_layout);
		prevTitle = (TextView) rootView.findViewById(R.id.prev_title);
		nextTitle = (TextView) rootView.findViewById(R.id.next_title);
		scrollView = (XScrollView) rootView.findViewById(R.id.x_scroll_view);
		retryText = (TextView) rootView.findViewById(R.id.reload_text);
		shareIcon = (ImageView) rootView.findViewById(R.id.share_icon);
		collectIcon = (ImageView) rootView.findViewById(R.id.collect_icon);
		 // 在这里初始化广告
        adLayout = View.inflate(getActivity(), R.layout.activity_ad_main, null);
       adImage = (ImageView) adLayout.findViewById(R.id.ad_bonus_image_view);
        // The ad thread starts only when the application holds at least one content entry.
        // Otherwise the ad image stays hidden.
        if(MyApplication.getInstance().getContentList()==null||
        		MyApplication.getInstance().getContentList().size()<=0){
        	adImage.setVisibility(View.GONE);
        }else{
        	new Thread (new AdBitmapLoader(this)).start();
        }
        adImage.setOnClickListener(new AdClickListener(this));//添加点击事件
      
		scrollView.setIXScrollViewListener(this);
		scrollView.setPullLoadEnable(true);
		scrollView.setMinimumHeight(1000);

		loadingIcon.setOnClickListener(this);

		// Loading starts before the receivers below are registered.
		reloadData();

		// 注册回到顶部的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("top");
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// 动态广播的本质是隐式意图
		getActivity().registerReceiver(topReceiver, filter);

		// 动态的广播注册
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("bottom");
		filter2.addCategory(Intent.CATEGORY_DEFAULT);
		// 动态广播的本质是隐式意图
		getActivity().registerReceiver(bottomReceiver, filter2);

		seePrefs = getActivity()
				.getSharedPreferences("configsee", Context.MODE_PRIVATE);

		return rootView;
	}

	// 点击事件函数
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_content_loading_icon:
			// Tapping the spinning icon hides the retry text and loads again.
			retryText.setVisibility(View.GONE);
			reloadData();
			break;
		default:
			break;
		}
	}

	// 从这里开始设置广播
	// 回到顶部的广播接收者
	BroadcastReceiver topReceiver = new NewsStateFourReceiver(this);

	// 滑到底部的广播接收者
	BroadcastReceiver bottomReceiver = new NewsStateFiveReceiver(this);

	// 重新加载
	private void reloadData() {
		setLoading(false);
		readData();
	}

	/**
	 * Wraps the code in a Message so that the state change runs in the handler's handleMessage,
	 * not on the caller's thread.
	 */
	void postState(int state) {
		Message m = handler.obtainMessage();
		m.what = state;
		handler.sendMessage(m);
	}

	// 将视图旋转半圈并保持
	static void rotateHalfTurn(View view) {
		// Turns from 0 to -180 degrees about the view's centre over one second. setFillAfter keeps
		// the final angle, so the view stays turned half-way.
		RotateAnimation rotateAnimation = new RotateAnimation(0f, -180F,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setFillAfter(true);
		view.startAnimation(rotateAnimation);
	}

	// 加载新闻详情页面 并设置上一条/下一条的标题
	void showContent() {
		setLoading(true);
		// The page is a local asset. JavaScript is enabled because setFont later calls the page's
		// setFontSize function.
		webView.clearCache(true);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebChromeClient(new NewsWebChromeClient(this));
		webView.loadUrl("file:///android_asset/res/news_detail.html");
		scrollView.setView(webView);
		// The WebView client is attached only when detail data exists. With an empty or null
		// detailList, the page loads without it.
		if (detailList != null && detailList.size() > 0) {
			News news = (News) detailList.get(0);
			NewsWebViewClient client = new NewsWebViewClient(this, news);
			webView.setWebViewClient(client);
		}
		// Example with a 3-item list: at position 0 the previous title reads 没有了 and the next
		// title is item 1's. At position 2, 2 < 2 is false, so the next title reads 没有了.
		if (position > 0) {
			prevTitle.setText("上一条：" + ((NewsList) newsList.get(position - 1)).getTitle());
		} else {
			prevTitle.setText("上一条：没有了");
		}
		if (position < newsList.size() - 1) {
			nextTitle.setText("下一条：" + ((NewsList) newsList.get(position + 1)).getTitle());
		} else {
			nextTitle.setText("下一条：没有了");
		}
		// 通知新闻加载完成
		Intent in = new Intent("dalrivo.newsloadfinish");
		in.addCategory(Intent.CATEGORY_DEFAULT);
		FragmentActivity activity = getActivity();
		// getActivity returns null once the fragment is detached, and the finish broadcast is then
		// skipped.
		if (activity != null) {
			activity.sendBroadcast(in);
		}
	}

	// 先读缓存 没有缓存再从网络获取新闻详情
	void loadNewsDetail(String url) {
		// The cache is keyed by URL, like the files HttpForDate saves. A cache hit that parses to
		// a list posts code 1. A miss fetches the URL, and NewsSaveCallBack is given the URL as
		// well.
		String cache = new DepositFile().readFile(getActivity(), url);
		List list;
		if (cache != null) {
			list = new ParseForData().parse(cache, News.class);
		} else {
			list = null;
		}
		if (list != null) {
			detailList = (ArrayList) list;
			postState(1);
		} else {
			new FinalHttp().get(url, new NewsSaveCallBack(this, url));
		}
	}

	// 显示上一条和下一条的布局
	void showPrevNextLayouts() {
		nextLayout.setVisibility(View.VISIBLE);
		prevLayout.setVisibility(View.VISIBLE);
	}

	// 显示广告图片
	void loadAdImage() {
		// Displays the background of the first content entry, using the application's shared
		// loader options.
		if (MyApplication.getInstance().getContentList().size() > 0) {
			ImageLoader.getInstance().displayImage(
					MyApplication.getInstance().getContentList().get(0).getBackground(),
					adImage, MyApplication.getInstance().getLoaderOption(),
					new AnimateFirstDisplayListener());
		}
	}

	// 隐藏或显示加载UI
	private void setLoading(boolean hide) {
		// hide refers to the spinner. true shows loadingLayout and stops and hides the icon. false
		// spins the icon and hides the content layout and both prev/next bars.
		if (hide) {
			// 显示loading的布局
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.clearAnimation();
			loadingIcon.setVisibility(View.GONE);
		} else {
			// 旋转loading图标
			RotateAnimation rotateAnimation = new RotateAnimation(0f, 360F,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			rotateAnimation.setDuration(1000);
			// With 1000 repeats of a one-second turn, the spinner runs about 1001 seconds unless
			// setLoading(true) clears it first.
			rotateAnimation.setRepeatCount(1000);
			loadingIcon.startAnimation(rotateAnimation);

			loadingIcon.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			nextLayout.setVisibility(View.GONE);
			prevLayout.setVisibility(View.GONE);
		}
	}

   /*
    * 广播同样也可以发送隐式意图
    * 和接收
    */
	private void sendContentBroadcast(boolean where) {
		Intent in = new Intent();
		in.setAction("com.dalrivo.content");
		in.addCategory(Intent.CATEGORY_DEFAULT);
		// where is true for a pull-down refresh and false for load-more, as onRefresh and
		// onLoadMore pass it.
		in.putExtra("where", where);
		// 发送无序广播

		getActivity().sendBroadcast(in);
	}

	
	// 初始化
	public void readData() {
		setLoading(false);
		// The work inside NewsUrlLoader runs on a new thread, not on the caller's.
		new Thread(new NewsUrlLoader(this)).start();
	}

	// 在设置状态下 的字体大小
	@Override
	public void setFont(int fontSize) {
		// Example: fontSize 18 runs javascript:setFontSize('18'). The size is then stored as
		// "fontSize" in the "config" prefs, and commit writes it at once.
		webView.loadUrl("javascript:setFontSize('" + fontSize + "')");
		SharedPreferences.Editor ed = configPrefs.edit();
		ed.putInt("fontSize", fontSize);
		ed.commit();
	}

	// 销毁时 暂停 webivew的加载过程
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops any page load still running, so the WebView does no more work after the fragment
		// is destroyed.
		webView.stopLoading();
		// 单独处理webView
		webView.removeAllViews();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		sendContentBroadcast(true);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		sendContentBroadcast(false);
	}

	// 关闭要先注销 广播
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Matches the two registerReceiver calls in onCreateView, so each rebuild of the view
		// registers and unregisters them once.
		getActivity().unregisterReceiver(bottomReceiver);
		getActivity().unregisterReceiver(topReceiver);
	}
   /*
    * 赋值 content页面的文字
    */
	public String replaceContent(String content) {
		// Each CR or LF becomes </br>, and all double and single quotes are removed. For example,
		// say "hi" followed by CRLF becomes say hi</br></br>, because CR and LF each match on
		// their own.
		String replaceAll = content.replaceAll("\r|\n", "</br>");
		String replaceAll2 = replaceAll.replaceAll("\"", "");
		String replaceAll3 = replaceAll2.replaceAll("'", "");
		return replaceAll3;
	}
}
