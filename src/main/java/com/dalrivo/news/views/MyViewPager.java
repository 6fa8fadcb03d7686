/*
 * Reports a tap on the pager to a listener and leaves paging to ViewPager. onTouchEvent records
 * where the finger went down. On release it checks whether the finger stayed within the system
 * touch slop, and if so calls OnSingleTouchListener. The event is then passed on to ViewPager in
 * every case.
 */
package com.dalrivo.news.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ViewPager that reports a tap (down and up without moving) to its OnSingleTouchListener.
 */
public class MyViewPager extends ViewPager {

	private OnSingleTouchListener onSingleTouchListener;
	private float downX;
	private float downY;
	/**
	 * Scaled touch slop in pixels, read from ViewConfiguration; any movement below it counts as a
	 * tap.
	 */
	private final int touchSlop;

	public MyViewPager(Context context) {
		this(context, null);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			// Both axes must stay under the slop. With a slop of 16px, a release 10px right and
			// 3px down fires the listener, but one 20px right does not.
			if (Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop
					&& onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
			}
			break;
		}
		// Handed on in every case, so a tap still reaches ViewPager and a swipe still pages.
		return super.onTouchEvent(ev);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		this.onSingleTouchListener = listener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
