/*
 * Detects a pull past the top or bottom edge of a ScrollView. On DOWN, dispatchTouchEvent notes
 * whether the view is at its top or bottom. On MOVE, once the drag from the DOWN point passes
 * 60dp, it marks the gesture and sends a broadcast. It calls the listener only on UP, and every
 * event still goes on to ScrollView. Views added through setView go into one vertical
 * LinearLayout, whose height decides where the bottom is.
 */
package com.dalrivo.news.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 可上下拉的ScrollView：在顶部下拉过阈值发"top"广播并回调onRefresh，在底部上拉过阈值发"bottom"广播并回调onLoadMore。
 */
public class XScrollView extends ScrollView {

	/** 拉动回调 */
	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private LinearLayout content;
	private IXScrollViewListener listener;
	private boolean pullLoadEnable;
	private float downY;
	private boolean atTop, atBottom;
	/**
	 * Set at most once per gesture and read on UP to choose the callback.
	 */
	private int pulled; // 0 未过阈值，1 顶部，2 底部

	public XScrollView(Context context) {
		this(context, null);
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content);
	}

	// 追加内容视图
	public void setView(View v) {
		content.addView(v);
	}

	public void setIXScrollViewListener(IXScrollViewListener l) {
		listener = l;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Recomputed on each event from the current density, e.g. 120px at density 2.
		float threshold = 60 * getResources().getDisplayMetrics().density;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			atTop = getScrollY() <= 0;
			// Edges are read only at DOWN, so a gesture counts only if it starts at an edge.
			atBottom = getScrollY() + getHeight() >= content.getHeight();
			pulled = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Measured from the DOWN point, not from the last MOVE. The pulled == 0 checks let
			// each gesture fire only once.
			float dy = ev.getRawY() - downY;
			if (pulled == 0 && atTop && dy > threshold) {
				pulled = 1;
				send("top");
			} else if (pulled == 0 && atBottom && pullLoadEnable && -dy > threshold) {
				pulled = 2;
				send("bottom");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (listener != null && pulled == 1)
				listener.onRefresh();
			else if (listener != null && pulled == 2)
				listener.onLoadMore();
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// CANCEL clears the mark without calling the listener.
			pulled = 0;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Sends an implicit broadcast carrying only the action and the default category. Receivers
	 * tell top from bottom by the action string.
	 */
	private void send(String action) {
		Intent in = new Intent(action);
		in.addCategory(Intent.CATEGORY_DEFAULT);
		getContext().sendBroadcast(in);
	}
}
