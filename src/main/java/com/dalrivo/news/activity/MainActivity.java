/*
 * Runs the main news screen: left and right sliding menus, a banner pager added as a header above
 * a pull-to-refresh news list, and a second list used as a grid view. Pages are read from a
 * DepositFile cache first and otherwise fetched with FinalHttp, and results are reported to
 * messageHandler as message codes (1 with a flag, 11, 12) so the handler can update views. A flag
 * of true means the news list and false means the banner slider throughout loadList, updateData,
 * parseList and refreshViews. Paging advances pageUrl with nextPageUrl, and buildDateIndex turns
 * newsItems into the position maps that CenterListAdapter copies.
 */
package com.dalrivo.news.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.R;
import com.dalrivo.news.adapter.CenterMujiListAdapter;
import com.dalrivo.news.adapter.ContentListViewPagerAdapter;
import com.dalrivo.news.app.MyApplication;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.domain.parser.ParseForData;
import com.dalrivo.news.domain.parser.ParserForNewsList;
import com.dalrivo.news.slidingmenu.SlidingMenu;
import com.dalrivo.news.views.MyViewPager;
import com.dalrivo.news.views.XListView;
import com.dalrivo.news.views.XListView.IXListViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;

import org.json.JSONException;

public class MainActivity extends BaseActivity implements OnClickListener,IXListViewListener{

	private ImageView menuButton;
	private ImageView secondaryMenuButton;
	SlidingMenu slidingMenu;
	/**
	 * Banner entries with ads interleaved by updateData; pagerItems is the copy the pager adapter
	 * shows.
	 */
	List bannerItems;
	/**
	 * Accumulates every loaded news page; displayList is the copy that the adapters actually
	 * display.
	 */
	List newsItems;
	List pagerItems;
	/**
	 * Grid items appended by loadMoreGridList from cached pages, cleared by loadInitialList.
	 */
	ArrayList cachedItems;
	
	MyViewPager bannerPager;
	TextView bannerTitle;
	View bannerIndicator;
	XListView newsListView,gridListView;
	ImageView loadingView;

	protected ImageLoader imageLoader;
	DisplayImageOptions newsImageOptions;
	private DisplayImageOptions listImageOptions;
	
	int screenWidth;
	/**
	 * X offset in pixels where the last indicator slide ended, used as the start of the next one.
	 */
	private int bannerOffset = 0;
	private SharedPreferences configPrefs;
	/**
	 * Read-state preferences keyed by news title, read by CenterListAdapter when binding rows.
	 */
	SharedPreferences seePrefs;

	private NavigationLeftHandler leftNavHandler;
	private NavigationRightHandler rightNavHandler;
	private Handler messageHandler;
	private BroadcastReceiver leftChooseReceiver;
	
	/**
	 * Built by buildDateIndex from newsItems; both are keyed by list position.
	 */
	HashMap dateHeaders = new HashMap();
	HashMap itemPositions = new HashMap();

	private String navigationTitle;
    TextView titleView;
	private LinearLayout contentLayout;
	
	ArrayList displayList;
	CenterMujiListAdapter centerAdapter;
	ArrayList extraItems;
	String url;
	/**
	 * Set by the load-more paths so updateData appends a page instead of replacing newsItems.
	 */
	boolean loadingMore = false;
	/**
	 * URL of the most recently requested page; refresh paths reset it to url so paging starts
	 * over.
	 */
	String pageUrl;
	String sliderUrl;
	DepositFile depositFile;
	FinalHttp http;
	CenterListAdapter listAdapter;
	ContentListViewPagerAdapter bannerAdapter;
	
	
	public MainActivity() {
        // The handler and receiver are built with this activity so they can call back into it.
        this.messageHandler = new MainActivityHandler(this);
        this.leftChooseReceiver = new LeftChooseReceiver(this);
		this.imageLoader=ImageLoader.getInstance();
	}
	
	// increments the page number before ".json", e.g. list_1.json -> list_2.json
	private static String nextPageUrl(String str) {
		// The whole number between the last "_" and ".json" is parsed, so page 19 becomes 20. A
		// non-digit there throws.
		int page = Integer.parseInt(str.substring(str.lastIndexOf('_') + 1, str.length() -5 ));
		// Keeps everything through the last underscore and rewrites the suffix as ".json", so
		// list_805_1.json becomes list_805_2.json.
		return str.substring(0,str.lastIndexOf('_') + 1) +(page+1)+ ".json";
	}
	
	final void clearData(){
		bannerItems.clear();
		newsItems.clear();
		dateHeaders.clear();
		itemPositions.clear();
	}
	
	void sendMessage(int what) {
		// Posting through messageHandler lets the loader threads and HTTP callbacks hand view
		// updates to the handler.
		Message mes = messageHandler.obtainMessage();
		mes.what = what;
		messageHandler.sendMessage(mes);
	}

    void sendMessageWithFlag(int what, boolean flag) {
        Message mes = messageHandler.obtainMessage();
        mes.what = what;
        Bundle bun = new Bundle();
        // The flag travels under the "message" key; true refers to the news list, false to the
        // banners.
        bun.putBoolean("message", flag);
        mes.setData(bun);
        messageHandler.sendMessage(mes);
    }


    private static void startRotateAnimation(View imageView) {
		 // Spins about the view's centre once per second for up to 1000 turns, in practice until
		 // clearAnimation in showListState or showGridState.
		 RotateAnimation rotateAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		 rotateAnim.setDuration(1000);
		 rotateAnim.setRepeatCount(1000);
		 imageView.startAnimation(rotateAnim);
	}


	/**
	 * Slides the indicator to the page's slot. With 720 px and 4 items, page 6 gives 180 *
	 * (6 % 4) = 360. bannerOffset stores where the last slide ended, so the next slide starts
	 * there. setFillAfter keeps it in place. Does nothing when there are no banners.
	 */
	void moveIndicator(View v, int page) {

		if(bannerItems.size() > 0){
			int to = screenWidth/bannerItems.size()*(page%bannerItems.size());
			TranslateAnimation translateAnimation= new TranslateAnimation(bannerOffset , to, 0, 0);
			translateAnimation.setFillAfter(true);
			translateAnimation.setDuration(300);
			v.startAnimation(translateAnimation);
			bannerOffset = to;
		}
	}

	void showNewsDetail(int position, ArrayList list) {
		Intent intent = new Intent(this, NewsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("datalist", list);
		// Subtracts 2 from the clicked list position, so a click at position 5 opens index 3 of
		// the list.
		bundle.putInt("position", position - 2);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// uses the cached file when present, otherwise downloads it
	void loadList(String url, boolean flag) {
		// Returns null when no cached file exists, which sends the request to the network instead.
		List list = readCachedList(url, flag);
		if (list != null) {
			updateData(flag, list);
			// Code 1 tells the handler that data for this flag is ready to show.
			sendMessageWithFlag(1, flag);
		} else {
			fetchPage(url, flag);
		}
	}

	/**
	 * Flag true copies newsItems into displayList and refreshes the news adapter, falling back to
	 * initData when nothing loaded. Flag false resizes and moves the banner indicator, shows the
	 * current banner title and refreshes the pager. Both end with the news list visible and the
	 * spinner stopped.
	 */
	void refreshViews(boolean flag) {
		stopListRefreshing();
		if (flag) {
			if (newsItems.size() > 0) {
				displayList.clear();
				displayList.addAll(newsItems);
				newsListView.requestLayout();
				listAdapter.notifyDataSetChanged();
			} else {
				initData();
			}
		} else {
			int currentItem = bannerPager.getCurrentItem();
			RelativeLayout.LayoutParams params;
			if (bannerItems != null) {
				if (bannerItems.size() > 0) {
					int itemWidth = screenWidth / bannerItems.size();
					// The bar is one slot wide, screenWidth divided by the banner count, e.g. 720
					// / 3 = 240 px.
					int indicatorWidth = screenWidth % bannerItems.size() > 1
							? itemWidth + screenWidth % bannerItems.size() / bannerItems.size()
							: itemWidth;
					params = new RelativeLayout.LayoutParams(indicatorWidth, 4);
				} else {
					params = new RelativeLayout.LayoutParams(0, 4);
				}
			} else {
				params = new RelativeLayout.LayoutParams(0, 4);
			}
			// Same formula as the pager height in onCreate, half the screen width, so the 4 px bar
			// sits just below the pager; 720 gives 360.
			params.topMargin = screenWidth*320/640;
			bannerIndicator.setLayoutParams(params);
			if (bannerItems.size() > 0) {
				bannerTitle.setText(((NewsList)bannerItems.get(currentItem % bannerItems.size())).getTitle());
			}
			// Reduces the pager position modulo the banner count to find the slot; with no banners
			// moveIndicator does nothing.
			moveIndicator(bannerIndicator, bannerItems.size() > 0 ? currentItem % bannerItems.size() : 0);
			if (bannerItems.size() > 0) {
				pagerItems.clear();
				pagerItems.addAll(bannerItems);
				bannerAdapter.notifyDataSetChanged(pagerItems);
			}
		}
		showListState(true);
	}

	void openDianzibao() {
		startActivity(new Intent(this, DianzibaoActivity.class));
	}

	void refreshGridList() {
		String theUrl = this.url;
		// Resets paging to the first page before the grid refresh request; the callback receives
		// the same URL.
		this.pageUrl = this.url;
		this.http.get(this.url, new RefreshGridCallback(this, theUrl));
	}

	/**
	 * Advances pageUrl before the cache lookup. A cached page is appended to cachedItems and
	 * reported with 11, or with 12 if parsing gives null or throws a JSONException.
	 * Uncached pages are downloaded.
	 */
	void loadMoreGridList() {
		this.loadingMore = true;
		this.pageUrl = nextPageUrl(this.pageUrl);
		String data = this.depositFile.readFile(this, this.pageUrl);
		if (data != null) {
			try {
				List list = new ParserForNewsList().parser(data);
				if (list != null) {
					this.cachedItems.addAll(list);
					sendMessage(11);
				} else {
					sendMessage(12);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				sendMessage(12);
			}
		} else {
			this.http.get(this.pageUrl, new LoadMoreGridCallback(this));
		}
	}
	

	/**
	 * Always goes to the network; the callback receives the URL and flag to know which data it
	 * holds.
	 */
	void fetchPage(String url,boolean flag) {
		this.http.get(url,new NewsListSaveCallback(this,url,flag));
	}

	private void showListState(boolean flag) {
		
		if(flag){
			newsListView.setVisibility(View.VISIBLE);
			gridListView.setVisibility(View.GONE);
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE); 

		}else{		
			gridListView.setVisibility(View.GONE);
			newsListView.setVisibility(View.GONE);
			startRotateAnimation(loadingView);
			loadingView.setVisibility(View.VISIBLE); 

		}
	}
	
	/**
	 * For news, replaces newsItems unless loading more, then rebuilds the date index. For banners,
	 * replaces bannerItems and inserts one ad per entry of the application's main list.
	 */
	void updateData(boolean flag, List list) {
		if(flag){
			if(!loadingMore){			
			newsItems.clear();
			}
			newsItems.addAll(list);
			buildDateIndex();
		} else {

			if(bannerItems!=null){
			bannerItems.clear();
			}
			bannerItems.addAll(list);
		System.out.println("12");
		// insert ads between the banner items
		for(int i=0;i<MyApplication.getInstance().getMainList()
				.size();i++){
			 System.out.println("13"+i);
			NewsList item=new NewsList();
			System.out.println("14");
			item.setPic(MyApplication.getInstance().getMainList()
					.get(i).getBackground());
			System.out.println("15");
			item.setAdUrl(MyApplication.getInstance().getMainList()
					.get(i).getClickUrl());
			System.out.println("16");
			// Ads go at odd indexes 1, 3, 5. For example, 3 banners and 2 ads give b0 a0 b1 a1 b2.
			// Each insert shifts the later items. Ads beyond the banners go at the end.
			bannerItems.add(Math.min(1+i*2, bannerItems.size()), item);
			System.out.println("17");
		}
		}
	}
	

	
	/**
	 * Null means no cached file or, for news, a JSON parse failure caught in parseList.
	 */
	private List readCachedList(String listUrl, boolean flag) {
			String data = this.depositFile.readFile(this, listUrl);
			List list = null;
			if (data != null){
				list = parseList(flag, data);
			}
			return list;

	}
	

	/**
	 * News pages use ParserForNewsList; banner data is parsed by ParseForData into NewsList
	 * objects.
	 */
	static List parseList(boolean flag, String text) {
		
		List list = null;
		if (flag) {
			try {
				list = new ParserForNewsList().parser(text);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			list = new ParseForData().parse(text, NewsList.class);
		}
		return list;
	}
	
	final void stopListRefreshing(){
		 // Stamps the list with the current time as year.month.day hour:minute, then ends both the
		 // load-more and refresh states.
		 newsListView.setRefreshTime(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(System.currentTimeMillis())));
		 newsListView.stopLoadMore();
		 newsListView.stopRefresh();
	}
	
	// maps list positions to date headers and news item indices
	private void buildDateIndex() {
		// An empty list leaves the old maps in place rather than clearing them.
		if(newsItems == null || newsItems.size()==0)return;
		dateHeaders.clear();
		itemPositions.clear();
		int p = 0;
		
		for(int i = 0; i < newsItems.size(); i++){
			NewsList dl = (NewsList)newsItems.get(i);
			// The first ten characters of pub_time are the grouping key, so pub_time must be at
			// least that long.
			String date = dl.getPub_time().substring(0, 10);
			// containsValue searches all headers, so each date gets one header even if items are
			// out of order.
			if(!dateHeaders.containsValue(date)){
				dateHeaders.put(p++, date);
			}
			// Positions alternate as needed: items dated D1, D1, D2 give 0 header D1, 1 item 0, 2
			// item 1, 3 header D2, 4 item 2.
			itemPositions.put(p++,i);
		}
	}
	
	final void loadInitialList(){
		// Shows the spinner, empties cachedItems and loads the first page on a background thread.
		showGridState(false);
		this.cachedItems.clear();
		String theUrl = this.url;
		new Thread(new CachedNewsLoader(this, theUrl)).start();
	}

	final void showGridState(boolean flag) {
		
		if(flag){
			gridListView.setVisibility(View.VISIBLE);
			newsListView.setVisibility(View.GONE);
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE); 

		}else{		
			gridListView.setVisibility(View.GONE);
			newsListView.setVisibility(View.GONE);
			startRotateAnimation(loadingView);
			loadingView.setVisibility(View.VISIBLE); 

		}
	}

	public void initData() {
		// Shows the spinner before reloading on a worker thread; refreshViews hides it again.
		showListState(false);
		new Thread(new ReloadTabsTask(this)).start();
	}
	

	@Override
	public void onBackPressed() {
		// Asks for confirmation; the positive button is handled by ExitAppClickListener and the
		// negative one only dismisses.
		new AlertDialog.Builder(this).setMessage("确定退出吗？")
				.setPositiveButton("确定", new ExitAppClickListener(this))
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_button:
			slidingMenu.showMenu();
			break;
		case R.id.secondary_menu_button:
			slidingMenu.showSecondaryMenu();
			break;
		case R.id.loadingView:
			// Tapping the spinner restarts loading, which acts as a retry.
			initData();
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; Android rejects window features requested after content is
		// added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		Intent intent = getIntent();
		this.url = intent.getStringExtra("url");//获取传来的头条url
		this.sliderUrl=intent.getStringExtra("slider_url");//获取传来的幻灯片url
		this.depositFile = new DepositFile();
		this.pageUrl = this.url;
		this.http = new FinalHttp();


		// Both option sets match except for the placeholder drawable shown while loading and on
		// failure.
		newsImageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.no_image_thumb)
				.showImageOnFail(R.drawable.no_image_thumb)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		
		
		listImageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.icon)
				.showImageOnFail(R.drawable.icon)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth(); 
		wm.getDefaultDisplay().getHeight();
		// The open menu leaves a third of the screen width of content showing.
		slidingMenu.setBehindOffset(width / 3);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setMenu(R.layout.left);
		slidingMenu.setSecondaryMenu(R.layout.right);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		this.leftNavHandler = new NavigationLeftHandler(this, slidingMenu);
		this.rightNavHandler = new NavigationRightHandler(this, slidingMenu);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
	
		this.newsItems = new ArrayList();
		this.displayList = new ArrayList();
		this.bannerItems = new ArrayList();
		this.pagerItems = new ArrayList();
		this.extraItems = new ArrayList();
		this.cachedItems = new ArrayList();
		titleView = (TextView) this.findViewById(R.id.titlebar);
		
		menuButton = (ImageView) findViewById(R.id.menu_button);
		secondaryMenuButton = (ImageView) findViewById(R.id.secondary_menu_button);
		newsListView = (XListView) findViewById(R.id.newsListView);
		loadingView= (ImageView)findViewById(R.id.loadingView);
		contentLayout = (LinearLayout)findViewById(R.id.mainLayout);
		gridListView=(XListView) findViewById(R.id.gridlist_view);
		
		
	 
	    menuButton.setOnClickListener(this);
	    secondaryMenuButton.setOnClickListener(this);
	loadingView.setOnClickListener(this);
 
		this.gridListView.setPullLoadEnable(true);
		this.gridListView.setPullRefreshEnable(true);
		this.centerAdapter = new CenterMujiListAdapter(this,displayList,listImageOptions);
	   
		    this.gridListView.setAdapter(this.centerAdapter);
			this.gridListView.setXListViewListener(new MainListViewListener(MainActivity.this));	

 		this.newsListView.setPullRefreshEnable(true);
		this.newsListView.setPullLoadEnable(true);
		this.newsListView.setXListViewListener(this);
		
		// newsItems was only just created, so displayList starts empty.
		this.displayList.clear();
		this.displayList.addAll(this.newsItems);
		this.listAdapter=new CenterListAdapter(this);
		View bannerView=View.inflate(this,R.layout.viewpager,null);
		
        DisplayMetrics dm = new DisplayMetrics();   
        Display display= this.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm); 
        screenWidth = dm.widthPixels;
    	bannerPager = (MyViewPager) bannerView.findViewById(R.id.bannerPager);
    	bannerTitle = (TextView) bannerView.findViewById(R.id.title);
    	bannerIndicator = bannerView.findViewById(R.id.indicator);
    	// Pager height is half the screen width, e.g. 720 px wide gives 360 px.
    	RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,screenWidth*320/640);
    	bannerPager.setLayoutParams(params0);
    	// bannerItems was just created, so here the else branch runs: a blank title and a 3 px bar
    	// one fifth of the screen wide.
    	if (this.bannerItems != null&& this.bannerItems.size() != 0) {
    		bannerTitle.setText(((NewsList)bannerItems.get(100%bannerItems.size())).getTitle());
    		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(screenWidth/this.bannerItems.size(),3);
        	params.topMargin = screenWidth*320/640;
        	bannerIndicator.setLayoutParams(params);
    	}else{
    		bannerTitle.setText("");
    		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(screenWidth/5,3);
        	params.topMargin = screenWidth*320/640;
        	bannerIndicator.setLayoutParams(params);
    	}
    	this.pagerItems.clear();
    	this.pagerItems.addAll(this.bannerItems);
    	bannerAdapter = new ContentListViewPagerAdapter(this,pagerItems,listImageOptions);
		this.bannerPager.setAdapter(bannerAdapter);
		// Uses the current pager size, which is 0 at this point.
		this.bannerPager.setOffscreenPageLimit(this.pagerItems.size());
		this.bannerPager.setOnPageChangeListener(new MainPageChangeListener(this));
		this.bannerPager.setOnSingleTouchListener(new MainSingleTouchListener(this));
		// The banner header is added before setAdapter, which older ListView versions require.
		newsListView.addHeaderView(bannerView);
		newsListView.setAdapter(listAdapter);
		
		
		// Keeps horizontal swipes on the banners for the pager instead of opening a menu.
		slidingMenu.addIgnoredView(this.bannerPager);
		// Only a URL ending in list_805_1.json takes the grid loading path; any other URL loads
		// the standard news screen.
		if (this.url.endsWith("/data/app/list_805_1.json")) {
		  loadInitialList();
			
		}else initData();
		IntentFilter filter = new IntentFilter("com.dalrivo.news.left_choose");
		filter.addCategory("android.intent.category.DEFAULT");
		// Paired with the unregisterReceiver call in onDestroy.
		registerReceiver(leftChooseReceiver, filter);

	

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the banner, news and index data before the receivers and image memory cache are
		// released.
		clearData();
		unregisterReceiver(leftChooseReceiver);
		ImageLoader.getInstance().clearMemoryCache();	
		unregisterReceiver(this.broadcastReceiver);
	}
	@Override
	public void onLoadMore() {
		this.loadingMore = true;
		// Advances to the next page; a cached page is appended and indexed here, otherwise it is
		// downloaded.
		this.pageUrl = nextPageUrl(this.pageUrl);
		List list = readCachedList(this.pageUrl, true);
		if (list != null) {
			this.newsItems.addAll(list);
			buildDateIndex();
			sendMessageWithFlag(1, true);
		} else {
			fetchPage(this.pageUrl,true);
		}
	}

	@Override
	public void onRefresh() {
		// Restarts paging at the first page and fetches news and slider data in parallel, skipping
		// the cache.
		this.pageUrl = this.url;
		fetchPage(this.url, true);
		fetchPage(this.sliderUrl,false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are reread on each resume so titles marked read elsewhere are greyed by the
		// following notifyDataSetChanged.
		configPrefs = getSharedPreferences("config", MODE_PRIVATE);
		seePrefs = getSharedPreferences("configsee", MODE_PRIVATE);
		// Falls back to the default navigation title when none is saved.
		navigationTitle = configPrefs.getString("navigationtitle", "头条");
		leftNavHandler.setSelected(navigationTitle);
		titleView.setText(navigationTitle);
		listAdapter.notifyDataSetChanged();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dalrivo.news.exitapp");
		registerReceiver(this.broadcastReceiver, filter);
	}

	@Override
	protected void onStop() {
		// Ends any pull-to-refresh or load-more animation on both lists before the activity stops.
		newsListView.stopRefresh();
		newsListView.stopLoadMore();
		gridListView.stopLoadMore();
		gridListView.stopRefresh();
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
