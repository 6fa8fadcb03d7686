/*
 * Shows one news item at a time inside a fragment container and runs a bottom bar for font size,
 * collecting and sharing. onCreate reads the item list, the start position and a mode from the
 * intent extras. It then picks a picture fragment or an article fragment from the item's view type
 * and registers two broadcast receivers, which onDestroy unregisters. Items are always read at
 * currentPosition, and switchNewsFragment rebuilds the article fragment there. Font, collect and
 * share clicks do nothing until dataLoaded is true. Font choices reach the content through the
 * BottomClickCallBack of the last attached fragment.
 */
package com.dalrivo.news.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dalrivo.news.BaseActivity;
import com.dalrivo.news.Globle;
import com.dalrivo.news.R;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.dao.DepositFile;
import com.dalrivo.news.fragment.NewsContentFragment;
import com.dalrivo.news.fragment.PicContentFragment;
import com.dalrivo.news.utils.DipUtils;
import com.dalrivo.news.wxapi.ShareActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * 新闻内容容器，可装载NewsContentFragment或PicContentFragment
 */


public class NewsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Raw list whose elements are cast to NewsList on every read; it comes from the "datalist"
     * extra and is passed on unchanged to each fragment's arguments.
     */
    ArrayList newsList;
    DepositFile depositFile;
    /**
     * Parallel to shareIcons: entry i of one goes with entry i of the other, so both arrays must
     * keep the same order and length.
     */
    private static final String[] shareLabels = {"新浪微博", "腾讯微博", "微信好友", "微信朋友圈"};
    private static final int[] shareIcons = {R.drawable.ic_xinlang,R.drawable.ic_tengxun,R.drawable.ic_weixin,R.drawable.ic_pengyouquan};

    /**
     * Both this and currentPosition start at the intent's "position" extra, but every item lookup
     * in this class reads currentPosition.
     */
    private int selectedIndex;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private FrameLayout contentContainer;
    private BottomClickCallBack bottomClickCallBack;
    private LinearLayout backButton, fontButtonLayout, shareButtonLayout,bottomBar;
    ImageView collectButton;
    private ImageView smallFontIcon, mediumFontIcon, largeFontIcon;
    private LinearLayout sinaButton, tencentButton, weixinButton, weixinFriendButton;
    Fragment currentFragment = null;
    private PopupWindow fontPopup, sharePopup;
    private SharedPreferences preferences;
    private boolean collectionMode = false;
    /**
     * These three values are the only ones the font popup matches against the stored "fontSize"
     * preference, and the only ones passed to setFont.
     */
    private final int fontSizeSmall = 13;
    private final int fontSizeMedium = 17;
    private final int fontSizeLarge = 20;
    /**
     * Decides what the next collect click does: true stores the current item, false removes it.
     * The value is set outside onClick, for example by the favourite check, and onClick flips it
     * after every collect click.
     */
    boolean notCollected = false;
    /**
     * Starts false; while it stays false the font, collect and share clicks return without doing
     * anything.
     */
    boolean dataLoaded = false;
    /**
     * The handler and both receivers are built with this activity, so they can reach its fields
     * and methods.
     */
    Handler handler = new NewsStateHandler(this);
    private boolean pushMode = false;
    private BroadcastReceiver contentReceiver = new PageSwitchReceiver(this);
    private BroadcastReceiver loadFinishReceiver = new ResumeReceiver(this);
    int currentPosition;

    /**
     * 底部按钮回调，由装载的fragment实现
     */
    public interface BottomClickCallBack {
        /**
         * Receives one of the three font-size constants, 13, 17 or 20, just after that value is
         * saved under "fontSize".
         */
        void setFont(int size);
    }

    /**
     * Expects the extras "type", "datalist" and "position", and the position must be a valid index
     * into the list. A "type" of "collection" or "push" sets the matching mode flag. The push flag
     * later changes what finishing does.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_article);
        Bundle bundle = getIntent().getExtras();
        String type = bundle.getString("type");
        if ("collection".equals(type)) {
            collectionMode = true;
        } else if ("push".equals(type)) {
            pushMode = true;
        }
        newsList = (ArrayList) bundle.getSerializable("datalist");
        selectedIndex = bundle.getInt("position");
        currentPosition = selectedIndex;
        contentContainer = (FrameLayout) findViewById(R.id.container);
        backButton = (LinearLayout) findViewById(R.id.back_button);
        fontButtonLayout = (LinearLayout) findViewById(R.id.button_font);
        shareButtonLayout = (LinearLayout) findViewById(R.id.button_share);
        collectButton = (ImageView) findViewById(R.id.button_collect);
        bottomBar = (LinearLayout)findViewById(R.id.bottom_bar);
        preferences = getSharedPreferences("config", MODE_PRIVATE);

        fontButtonLayout.setClickable(false);
        collectButton.setClickable(false);
        shareButtonLayout.setClickable(false);
        backButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        shareButtonLayout.setOnClickListener(this);
        fontButtonLayout.setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dalrivo.content");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(contentReceiver, intentFilter);

        // The fragment gets the same list and position as this activity, so both sides point at
        // the same item.
        Bundle arguments = new Bundle();
        arguments.putSerializable("datalist", newsList);
        arguments.putInt("position", currentPosition);
        //判断是图集还是新闻
        if ("photos".equals(((NewsList) newsList.get(currentPosition)).getView_type())) {
            currentFragment = new PicContentFragment();
            bottomBar.setVisibility(View.GONE);
        } else {
            currentFragment = new NewsContentFragment();
            bottomBar.setVisibility(View.VISIBLE);
            // Only the article branch starts the favourite check. A photo set hides the bottom
            // bar, so its collect button is never shown.
            loadNewsContent();
        }
        currentFragment.setArguments(arguments);
        // true chooses the right-to-left slide animation for the first fragment.
        switchFragment(currentFragment, true);

        IntentFilter intentFilter1 = new IntentFilter("dalrivo.newsloadfinish");
        intentFilter1.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(loadFinishReceiver, intentFilter1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        newsList = null;
        // Each receiver is registered exactly once in onCreate. Unregistering a receiver that is
        // not registered throws IllegalArgumentException, so the register and unregister calls
        // must stay paired.
        unregisterReceiver(contentReceiver);
        unregisterReceiver(loadFinishReceiver);
    }

    /**
     * Runs CheckFavoriteRunnable on a new background thread for each call, so it finishes off the
     * UI thread and after this method has returned.
     */
    final void loadNewsContent() {
        new Thread(new CheckFavoriteRunnable(this)).start();
    }

    // 按当前位置重新装载NewsContentFragment
    void switchNewsFragment(boolean isInRight) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("datalist", newsList);
        arguments.putInt("position", currentPosition);
        ((NewsList) newsList.get(currentPosition)).getView_type();
        currentFragment = new NewsContentFragment();
        loadNewsContent();
        currentFragment.setArguments(arguments);
        switchFragment(currentFragment, isInRight);
    }


    /**
     * Every fragment attached here must implement BottomClickCallBack, or the cast throws
     * ClassCastException. The most recently attached fragment receives the font calls.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        bottomClickCallBack = (BottomClickCallBack) fragment;
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the back button, so push mode gets the same handling
        // either way.
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        // The install check runs on every click, but only the two WeChat share cases read
        // wxInstalled.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        boolean wxInstalled = wxapi.isWXAppInstalled();
        switch (v.getId()) {
            case R.id.back_button:
                finishActivity();
                break;
            case R.id.button_font:
                if (!dataLoaded) break;
                // A second click on the font button while its popup is showing dismisses it
                // instead of opening another.
                if (fontPopup == null || !fontPopup.isShowing()) {
                    View contentView = View.inflate(getApplicationContext(), R.layout.content_fontsize, null);
                    smallFontIcon = (ImageView) contentView.findViewById(R.id.font_size_small);
                    mediumFontIcon = (ImageView) contentView.findViewById(R.id.font_size_medium);
                    largeFontIcon = (ImageView) contentView.findViewById(R.id.font_size_large);

                    // The stored size defaults to 17 (medium), and the matching icon is made
                    // focusable. A stored value other than 13, 17 or 20 leaves all three icons
                    // unfocused.
                    int fontSize = preferences.getInt("fontSize", fontSizeMedium);
                    switch (fontSize) {
                        case fontSizeSmall:
                            smallFontIcon.setFocusable(true);
                            smallFontIcon.setFocusableInTouchMode(true);
                            break;
                        case fontSizeMedium:
                            mediumFontIcon.setFocusable(true);
                            mediumFontIcon.setFocusableInTouchMode(true);
                            break;
                        case fontSizeLarge:
                            largeFontIcon.setFocusable(true);
                            largeFontIcon.setFocusableInTouchMode(true);
                            break;
                        default:
                            break;
                    }
                    smallFontIcon.setOnClickListener(this);
                    mediumFontIcon.setOnClickListener(this);
                    largeFontIcon.setOnClickListener(this);

                    WindowManager wm = (WindowManager) this.getSystemService(
                            Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    // Popup height is a tenth of the display, for example 192 px on a 1920 px high
                    // screen.
                    int height = wm.getDefaultDisplay().getHeight() / 10;
                    fontPopup = new PopupWindow(contentView, width, height);
                    fontPopup.setOutsideTouchable(true);
                    fontPopup.setFocusable(true);
                    fontPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // showAsDropDown places the popup's top-left at the anchor's bottom-left, and
                    // negative offsets move it left and up. Example: a 120 px high button and a
                    // 192 px popup give yOffset 312, so the popup's bottom meets the button's top.
                    // xOffset shifts it left by one button width.
                    int xOffset = fontButtonLayout.getWidth();
                    int yOffset = fontPopup.getHeight()+fontButtonLayout.getHeight();
                    DipUtils.px2dip(this, xOffset);
                    DipUtils.px2dip(this, yOffset);
                    fontPopup.showAsDropDown(fontButtonLayout, -xOffset, -yOffset);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.2f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    contentView.startAnimation(scaleAnimation);
                } else {
                    fontPopup.dismiss();
                }
                break;
            case R.id.button_collect:
                if (!dataLoaded) break;
                depositFile = new DepositFile();
                // The image saved with the collection prefers pic1 and falls back to pic when pic1
                // is null.
                String link = ((NewsList) newsList.get(currentPosition)).getUrl();
                String pic = ((NewsList) newsList.get(currentPosition)).getPic1();
                if (pic == null)
                    pic = ((NewsList) newsList.get(currentPosition)).getPic();
                // The item is stored when notCollected is true and removed when it is false. The flag
                // is flipped after either branch, so repeated clicks alternate between the two.
                if (notCollected) {
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                    collectButton.setBackgroundResource(R.drawable.ic_collect);
                    depositFile.collectNews(this, link);
                    SaveCollectionPicThread picThread = new SaveCollectionPicThread(this, pic);
                    picThread.start();
                    Editor editor = preferences.edit();
                    // Keeps a link-to-picture entry in the "config" preferences so that removal
                    // can later find which picture to delete for this link.
                    editor.putString(link, pic);
                    editor.commit();
                } else {
                    Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
                    collectButton.setBackgroundResource(R.drawable.ic_collect_not);
                    depositFile.cancelCollectNews(this, link);
                    // A link with no stored entry gives an empty picture name to cancelCollectPic.
                    String picName = preferences.getString(link, "");
                    depositFile.cancelCollectPic(this, picName);
                    Editor editor = preferences.edit();
                    editor.remove(link);
                    editor.commit();
                }
                notCollected = !notCollected;
                break;
            case R.id.button_share:
                if (!dataLoaded) break;
                // Clicking share while its popup is showing closes it and clears the reference, so
                // the next click builds a new menu.
                if (sharePopup != null && sharePopup.isShowing()) {
                    sharePopup.dismiss();
                    sharePopup = null;
                    break;
                }
                View shareMenuView = View.inflate(getApplicationContext(), R.layout.share_menu, null);
                sinaButton = (LinearLayout) shareMenuView.findViewById(R.id.button_sina);
                tencentButton = (LinearLayout) shareMenuView.findViewById(R.id.button_tencent);
                weixinButton = (LinearLayout) shareMenuView.findViewById(R.id.button_weixin);
                weixinFriendButton = (LinearLayout) shareMenuView.findViewById(R.id.button_weixin_friend);
                sinaButton.setOnClickListener(this);
                tencentButton.setOnClickListener(this);
                weixinButton.setOnClickListener(this);
                weixinFriendButton.setOnClickListener(this);

                WindowManager wm = (WindowManager) this.getSystemService(
                        Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight() / 9;

                // The share popup spans the full display width, and its height wraps its content.
                // The y offset below uses a ninth of the display height as the expected menu
                // height.
                sharePopup = new PopupWindow(shareMenuView, width, LayoutParams.WRAP_CONTENT);
                sharePopup.setOutsideTouchable(true);
                sharePopup.setFocusable(true);
                sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // For a 1080 px wide screen and a 180 px wide share button, xOffset is 900, so the
                // popup is moved 900 px left of the button's left edge. When the button sits at
                // the right edge, that puts the popup's left edge at the screen's left.
                int xOffset = width - shareButtonLayout.getWidth();
                int yOffset = height+shareButtonLayout.getHeight();
                DipUtils.px2dip(this, xOffset);
                DipUtils.px2dip(this, yOffset);
                sharePopup.showAsDropDown(shareButtonLayout, -xOffset, -yOffset);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.2f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(500);
                shareMenuView.startAnimation(scaleAnimation);
                break;
            // These ids belong to the font popup, so the three icon fields are set before these
            // cases can run. Each case saves the size, updates the icons, then tells the fragment.
            case R.id.font_size_small:
                saveIntSetting("fontSize", fontSizeSmall);
                updateFontIcons(smallFontIcon);
                bottomClickCallBack.setFont(fontSizeSmall);
                break;
            case R.id.font_size_medium:
                saveIntSetting("fontSize", fontSizeMedium);
                updateFontIcons(mediumFontIcon);
                bottomClickCallBack.setFont(fontSizeMedium);
                break;
            case R.id.font_size_large:
                saveIntSetting("fontSize", fontSizeLarge);
                updateFontIcons(largeFontIcon);
                bottomClickCallBack.setFont(fontSizeLarge);
                break;
            case R.id.button_sina:
                shareNews("sina");
                break;
            case R.id.button_tencent:
                shareNews("tencent");
                break;
            case R.id.button_weixin:
                if (wxInstalled)
                    shareNews("weixin");
                else
                    Toast.makeText(this, "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_weixin_friend:
                if (wxInstalled)
                    shareNews("weixinfriend");
                else
                    Toast.makeText(this, "请先安装微信客户端！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * The share activity receives the text, url, target name and pic1 of the current item in
     * extras. Afterwards the share popup is dismissed; these calls come only from buttons inside
     * that popup, so sharePopup is set here.
     */
    private void shareNews(String shareWhere) {
        Intent shareIntent = new Intent(this, ShareActivity.class);
        // Share content is taken from the item on show, at currentPosition.
        String desc = ((NewsList) newsList.get(currentPosition)).getDescription();
        // The description is used only if it has more than 6 characters; otherwise the title is
        // shared. From 96 characters up it is cut to its first 94 and followed by an ellipsis, so
        // a 120-character text becomes 94 characters plus "……".
        if (desc.length() > 6) {
            if (desc.length() >= 96)
                shareIntent.putExtra("content", desc.substring(0, 94) + "……");
            else
                shareIntent.putExtra("content", desc);
        } else
            shareIntent.putExtra("content", ((NewsList) newsList.get(currentPosition)).getTitle());
        shareIntent.putExtra("url", ((NewsList) newsList.get(currentPosition)).getUrl());
        shareIntent.putExtra("where", shareWhere);
        shareIntent.putExtra("pic", ((NewsList) newsList.get(currentPosition)).getPic1());
        startActivity(shareIntent);
        sharePopup.dismiss();
    }

    /**
     * commit writes the setting synchronously and returns only after it is stored, before the
     * caller goes on to setFont.
     */
    private void saveIntSetting(String label, int value) {
        Editor editor = preferences.edit();
        editor.putInt(label, value);
        editor.commit();
    }

    /**
     * Sets the background images of all three icons based on which id was chosen. An id outside
     * the three leaves every icon unchanged.
     */
    private void updateFontIcons(ImageView view) {
        switch (view.getId()) {
            case R.id.font_size_small:
                smallFontIcon.setBackgroundResource(R.drawable.font_small2);
                mediumFontIcon.setBackgroundResource(R.drawable.font_medium);
                largeFontIcon.setBackgroundResource(R.drawable.font_big1);
                break;
            case R.id.font_size_medium:
                smallFontIcon.setBackgroundResource(R.drawable.font_small1);
                mediumFontIcon.setBackgroundResource(R.drawable.font_medium2);
                largeFontIcon.setBackgroundResource(R.drawable.font_big1);
                break;
            case R.id.font_size_large:
                smallFontIcon.setBackgroundResource(R.drawable.font_small1);
                mediumFontIcon.setBackgroundResource(R.drawable.font_medium);
                largeFontIcon.setBackgroundResource(R.drawable.font_big2);
                break;
            default:
                break;
        }
    }

    /**
     * replace removes whatever fragment the container holds before adding the new one, so only one
     * content fragment is attached at a time.
     */
    private void switchFragment(Fragment fragment, boolean isInRight) {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (isInRight)
            fragmentTransaction.setCustomAnimations(R.anim.in_from_right, R.anim.out_of_left);
        else
            fragmentTransaction.setCustomAnimations(R.anim.in_from_left, R.anim.out_of_right);
        fragmentTransaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // but this transaction can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void finishActivity() {
        // Outside push mode the activity just finishes.
        if (!pushMode) {
            finish();
        } else {
            // When Globle.isOpen is false, the explicit component starts AdvertisementActivity in
            // a new task before this activity finishes. Otherwise finishing needs nothing extra.
            if (!Globle.isOpen) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.dalrivo.news", "com.dalrivo.news.activity.AdvertisementActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            finish();
        }
    }
}
