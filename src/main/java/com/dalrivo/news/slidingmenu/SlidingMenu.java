package com.dalrivo.news.slidingmenu;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Left and right menus behind the activity's content; the content slides aside by a tap on a menu
 * button or a horizontal swipe, leaving behindOffset px of it in view.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	private View menu;
	private View secondaryMenu;
	private View content;
	private Drawable shadow;
	private Drawable secondaryShadow;
	private int shadowWidth;
	private int behindOffset;
	private ArrayList<View> ignoredViews = new ArrayList<View>();
	private int touchSlop;
	// 当前手势: 按下位置, 按下时内容的位移, 是否在拖动, 是否按在忽略的 view 上
	private float downX, downY, startX;
	private boolean dragging, ignoring;

	public SlidingMenu(Activity activity) {
		super(activity);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	/** Both menus are always present here, so only LEFT_RIGHT exists. */
	public void setMode(int mode) {
	}

	/** Swipes work over the whole content, the only mode there is. */
	public void setTouchModeAbove(int mode) {
	}

	public void setShadowDrawable(int resId) {
		shadow = getResources().getDrawable(resId);
	}

	public void setSecondaryShadowDrawable(int resId) {
		secondaryShadow = getResources().getDrawable(resId);
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
	}

	/** Content width left in view when a menu is open; call before setMenu/setSecondaryMenu. */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
	}

	public void setMenu(int layoutRes) {
		menu = addMenu(layoutRes, Gravity.LEFT);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryMenu = addMenu(layoutRes, Gravity.RIGHT);
	}

	public View getMenu() {
		return menu;
	}

	public View getSecondaryMenu() {
		return secondaryMenu;
	}

	private View addMenu(int layoutRes, int gravity) {
		View v = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
		if (gravity == Gravity.LEFT) {
			lp.rightMargin = behindOffset;
		} else {
			lp.leftMargin = behindOffset;
		}
		v.setVisibility(View.INVISIBLE);
		addView(v, 0, lp);
		return v;
	}

	/** Moves the activity's content view into this layout and puts this layout in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = parent.getChildAt(0);
		parent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Swipes that start on v are left to v. */
	public void addIgnoredView(View v) {
		ignoredViews.add(v);
	}

	public void showMenu() {
		moveContent(openWidth());
	}

	public void showSecondaryMenu() {
		moveContent(-openWidth());
	}

	public void showContent() {
		moveContent(0);
	}

	private int openWidth() {
		return getWidth() - behindOffset;
	}

	// 内容左移为负(露出右菜单), 右移为正(露出左菜单)
	private void moveContent(float x) {
		float max = openWidth();
		x = Math.max(-max, Math.min(max, x));
		content.setTranslationX(x);
		menu.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		secondaryMenu.setVisibility(x < 0 ? View.VISIBLE : View.INVISIBLE);
		invalidate();
	}

	private boolean isIgnored(MotionEvent ev) {
		int[] loc = new int[2];
		for (View v : ignoredViews) {
			v.getLocationOnScreen(loc);
			if (v.isShown() && ev.getRawX() >= loc[0] && ev.getRawX() < loc[0] + v.getWidth()
					&& ev.getRawY() >= loc[1] && ev.getRawY() < loc[1] + v.getHeight()) {
				return true;
			}
		}
		return false;
	}

	// true once the gesture is a horizontal drag that this layout takes
	private boolean startDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		if (!dragging && !ignoring && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			startX = content.getTranslationX();
			dragging = false;
			ignoring = startX == 0 && isIgnored(ev);
			// 菜单打开时, 按在露出的内容上就由这里处理(点击关闭)
			return startX > 0 && downX >= startX || startX < 0 && downX < getWidth() + startX;
		case MotionEvent.ACTION_MOVE:
			return startDrag(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (startDrag(ev)) {
				moveContent(startX + ev.getX() - downX);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float x = content.getTranslationX();
			if (dragging && x > openWidth() / 2) {
				showMenu();
			} else if (dragging && x < -openWidth() / 2) {
				showSecondaryMenu();
			} else if (dragging || startX != 0) {
				showContent();
			}
			dragging = false;
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int x = (int) content.getTranslationX();
		Drawable d = x > 0 ? shadow : x < 0 ? secondaryShadow : null;
		if (d != null) {
			int left = x > 0 ? x - shadowWidth : getWidth() + x;
			d.setBounds(left, 0, left + shadowWidth, getHeight());
			d.draw(canvas);
		}
	}
}
