/*
 * Shows a picture-gallery news item. It reads the list and position from its arguments, and
 * PicDataLoader loads the detail on a worker thread, from a cache file or over HTTP through
 * PicSaveCallBack. PicContentHandler then splits the detail HTML into pictures for the ViewPager.
 * Worker threads report through sendMessage codes to the handler, which applies the view updates.
 * Collect, save and the share popup act only after the handler sets loaded; the popup's items
 * launch ShareActivity.
 */
package com.dalrivo.news.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalrivo.news.R;
import com.dalrivo.news.activity.NewsActivity.BottomClickCallBack;
import com.dalrivo.news.adapter.ContentPicViewPagerAdapter;
import com.dalrivo.news.bean.News;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.utils.DipUtils;
import com.dalrivo.news.wxapi.ShareActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class PicContentFragment extends Fragment implements OnClickListener,
		BottomClickCallBack {
	private View rootView;
	ViewPager viewPager;
	private ImageView backButton;
	private ImageView saveButton;
	ImageView collectButton;
	private LinearLayout moreButton;
	private SharedPreferences collectPrefs;
	SharedPreferences seePrefs;

	/**
	 * Taken from the "datalist" argument; position indexes it, and every entry is read as a
	 * NewsList.
	 */
	ArrayList newsList;
	/**
	 * Null until code 11 rebuilds it with one PicNews per image tag in the detail content.
	 */
	ArrayList picList;
	/**
	 * Set on a worker thread by PicDataLoader or PicSaveCallBack before code 11 is posted; entry 0
	 * supplies the item's url and content.
	 */
	ArrayList contentList;
	int position;
	TextView picTitle;
	View indicator;
	int screenWidth;
	/**
	 * Pixel x where the last indicator animation ended; the page listener animates from here to
	 * the new slot and then stores the new value.
	 */
	int indicatorOffset = 0;
	/**
	 * Set by code 11; until then collect, save and share clicks do nothing.
	 */
	boolean loaded = false;
	/**
	 * Toggled by each collect tap; code 5 forces it true when a stored record exists, so the next
	 * tap uncollects.
	 */
	boolean collected = false;

	DisplayImageOptions imageOptions;
	ContentPicViewPagerAdapter adapter;
	ImageView loading;
	TextView errorView;

	TextView message;
	/**
	 * Replaced on each collect tap and read by CollectPicThread, which that tap starts afterwards.
	 */
	DepositFile df;

	public PicContentFragment() {
	}

	/**
	 * PicContentHandler calls Handler's no-argument constructor, so messages run on the looper of
	 * the thread that constructs the fragment.
	 */
	Handler handler = new PicContentHandler(this);
	private LinearLayout shareSina;
	private LinearLayout shareTencent;
	private LinearLayout shareWeixin;
	private LinearLayout shareWeixinFriend;
	private PopupWindow sharePopup;
	/**
	 * setLoading(false) shows the spinning icon (true hides it), then a new load begins.
	 */
	private void refresh() {
		setLoading(false);
		readData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(),
				R.layout.fragment_content_picture, null);

		// Arguments supply "datalist" and "position"; getInt returns 0 when "position" is absent.
		Bundle data = getArguments();
		newsList = (ArrayList) data.getSerializable("datalist");
		position = data.getInt("position");

		viewPager = (ViewPager) rootView
				.findViewById(R.id.pic_content_viewpager);
		picTitle = (TextView) rootView.findViewById(R.id.pic_content_title);

		backButton = (ImageView) rootView.findViewById(R.id.pic_content_back);
		loading = (ImageView) rootView.findViewById(R.id.pic_content_loading);
		indicator = rootView.findViewById(R.id.pic_content_indicator);
		saveButton = (ImageView) rootView.findViewById(R.id.pic_content_save);
		message = (TextView) rootView.findViewById(R.id.pic_content_message);
		collectButton = (ImageView) rootView
				.findViewById(R.id.pic_content_collect);

		moreButton = (LinearLayout) rootView
				.findViewById(R.id.pic_content_share);

		errorView = (TextView) rootView
				.findViewById(R.id.pic_content_error_view);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		// The spinner is clickable as well: tapping it hides the error text and reloads.
		loading.setOnClickListener(this);

		// "config" maps each collected detail URL to its picture URL; "configsee" maps titles to
		// read flags.
		collectPrefs = getActivity().getSharedPreferences("config",
				Context.MODE_PRIVATE);
		seePrefs = getActivity().getSharedPreferences("configsee",
				Context.MODE_PRIVATE);

		// Pager pictures get a placeholder while loading, disc and memory caching, exact scaling,
		// RGB_565 at 2 bytes per pixel instead of 4, EXIF orientation and a 300 ms fade-in.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.news_default_detail)
				.resetViewBeforeLoading(true).cacheOnDisc(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		refresh();

		return rootView;
	}

	/**
	 * Besides dropping references, clearing the memory cache affects every screen that uses the
	 * ImageLoader singleton.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		newsList = null;
		adapter = null;
		ImageLoader.getInstance().clearMemoryCache();
	}

	public void readData() {

		// The result comes back as code 11, or as code 12 when the HTTP request fails.
		new Thread(new PicDataLoader(this)).start();
	}

	/**
	 * The text travels in the Bundle under "start"; code 1 displays it and the other codes ignore
	 * it.
	 */
	final void sendMessage(int what, String start) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		Bundle data = new Bundle();
		data.putString("start", start);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_content_loading:
			errorView.setVisibility(View.GONE);
			refresh();
			break;
		case R.id.pic_content_back:
			getActivity().finish();
			getActivity().onBackPressed();
			break;
		case R.id.pic_content_collect:

			// Collect needs a loaded, non-empty detail because the collection key is entry 0's
			// URL.
			if (loaded && contentList != null && contentList.size() > 0) {
				df = new DepositFile();
				String url = ((News) contentList.get(0)).getUrl();
				// The picture prefers pic1 and falls back to pic only when pic1 is null; an empty
				// pic1 is kept.
				String tn = ((NewsList) newsList.get(position)).getPic1();
				if (tn == null) {
					tn = ((NewsList) newsList.get(position)).getPic();
				}

				// Flips the state, and the button image and stored records below follow the new
				// value.
				collected = collected ? false : true;
				if (collected) {
					showTip("收藏成功");
					collectButton.setBackgroundResource(R.drawable.icon_collected);

					df.collectNews(getActivity(), url);
					new CollectPicThread(this, tn).start();

					// 保存收藏的图片地址
					SharedPreferences.Editor editor = collectPrefs.edit();
					// This URL-to-picture entry is what the uncollect branch reads to find the
					// picture to delete.
					editor.putString(url, tn);
					editor.commit();
				} else {
					showTip("取消收藏");
					collectButton.setBackgroundResource(R.drawable.icon_collect);

					df.cancelCollectNews(getActivity(), url);
					// An empty string means no picture was recorded, so only the news record is
					// removed.
					String delUrl = collectPrefs.getString(url, "");
					if (!"".equals(delUrl)) {
						df.cancelCollectPic(getActivity(), delUrl);
					}
					SharedPreferences.Editor editor = collectPrefs.edit();
					editor.remove(url);
					editor.commit();
				}

			}
			break;
		case R.id.pic_content_save:
			// The tip's PicSlideRunnable also writes the current picture to file, so this showTip
			// call performs the save.
			if (loaded) {
				showTip("已保存到本地");
			}
			break;
		case R.id.pic_content_share:
			if(loaded){
				// A tap on share while the popup is open closes it and returns without building a
				// new one.
				if (sharePopup!=null&&sharePopup.isShowing()) {
					sharePopup.dismiss();
					sharePopup=null;
					return;
				}
				
				View shareView=View.inflate(getActivity().getApplicationContext(),
						R.layout.pic_content_popup_share_layout, null);
				
				shareSina = (LinearLayout) shareView
						.findViewById(R.id.pic_popup_share_sina);
				shareTencent = (LinearLayout) shareView
						.findViewById(R.id.pic_popup_share_tencent);
				shareWeixin = (LinearLayout) shareView
						.findViewById(R.id.pic_popup_share_weixin);
				shareWeixinFriend = (LinearLayout) shareView
						.findViewById(R.id.pic_popup_share_weixinfriend);
				
				shareSina.setOnClickListener(this);
				shareTencent.setOnClickListener(this);
				shareWeixin.setOnClickListener(this);
				shareWeixinFriend.setOnClickListener(this);
				
				WindowManager manager=(WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
				int width=manager.getDefaultDisplay().getWidth();
				int height=manager.getDefaultDisplay().getHeight();
				// A ninth of the screen height in pixels: 1920 / 9 = 213.
				int offsetYDip=height/9;
				
				// The popup spans the screen width; being outside-touchable with a background set
				// lets a tap outside close it.
				sharePopup=new PopupWindow(shareView, width,ViewGroup.LayoutParams.WRAP_CONTENT);
				sharePopup.setOutsideTouchable(true);
				sharePopup.setFocusable(true);
				sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				
				// Negative offsets move the popup left and up from the button's bottom-left
				// corner: with width 1080, a 120 × 96 button and height 1920, xoff = -(1080 - 120)
				// = -960 and yoff = -(213 + 96) = -309.
				int offsetX=width-moreButton.getWidth();
				int offsetY=offsetYDip+moreButton.getHeight();
				
				DipUtils.px2dip(getActivity(), offsetX);
				DipUtils.px2dip(getActivity(), offsetY);
				
				sharePopup.showAsDropDown(moreButton, -offsetX, -offsetY);
				
				// Grows from half width and a fifth of the height to full size around the view's
				// centre over 500 ms.
				ScaleAnimation anim=new ScaleAnimation(0.5f, 1f, 0.2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
				anim.setDuration(500);
				shareView.startAnimation(anim);
				
			}
			break;
		// Each share item passes its target key to share and then closes the popup.
		case R.id.pic_popup_share_sina:
			share("sina");
			sharePopup.dismiss();
			break;
		case R.id.pic_popup_share_tencent:
			share("tencent");
			sharePopup.dismiss();
			break;
		case R.id.pic_popup_share_weixin:
			share("weixin");
			sharePopup.dismiss();
			break;
		case R.id.pic_popup_share_weixinfriend:
			share("weixinfriend");
			sharePopup.dismiss();
			break;
		default:
			break;
		}
	}

	private final static String[] shareNames={"新浪微博","腾讯微博","微信好友","微信朋友圈"};
	private final static int[] shareIcons={R.drawable.share_icon_sina,R.drawable.share_icon_tencent,R.drawable.share_icon_weixin,R.drawable.share_icon_weixinfriend};

	/**
	 * The text is posted as code 1 and cleared by code 2 after about a second; see
	 * PicSlideRunnable.
	 */
	private void showTip(String start) {
		new Thread(new PicSlideRunnable(this, start)).start();

	}

	@Override
	public void setFont(int size) {
	}
	
	/**
	 * true stops and hides the icon; false shows it turning once per second, repeated 1000 times.
	 */
	void setLoading(boolean able){
		if(able){
			loading.clearAnimation();
			loading.setVisibility(View.GONE);
		}else{
			RotateAnimation ra=new RotateAnimation(0, 360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			ra.setDuration(1000);
			ra.setRepeatCount(1000);
			loading.startAnimation(ra);
			loading.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The description becomes the share text when it is longer than three characters, otherwise
	 * the title is used; the pic extra is always pic1, which can be null.
	 */
	private void share(String where){
		Intent intent=new Intent(getActivity(), ShareActivity.class);
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		String content=((NewsList)newsList.get(position)).getDescription();
		if(content.length()>3){
			intent.putExtra("content", content);
		}else{
			intent.putExtra("content", ((NewsList)newsList.get(position)).getTitle());
		}
		intent.putExtra("where", where);
		intent.putExtra("pic", ((NewsList)newsList.get(position)).getPic1());
		
		getActivity().getApplicationContext().startActivity(intent);
	}
}
