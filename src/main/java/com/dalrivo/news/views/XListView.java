/*
 * Adds pull-to-refresh and load-more to a ListView by watching touch events. A header TextView
 * starts at height 0 and grows as the user drags down at the top of the list. Releasing past the
 * threshold holds the header open and calls onRefresh; it stays open until stopRefresh collapses
 * it. A footer TextView starts a load when tapped, or on an upward drag at the last row, and calls
 * onLoadMore until stopLoadMore resets it. Neither action runs until setPullRefreshEnable or
 * setPullLoadEnable turns it on.
 */
package com.dalrivo.news.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-to-refresh header (its first list header) and a load-more footer.
 */
public class XListView extends ListView implements View.OnClickListener {

	/** 下拉刷新、上拉加载的回调. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final TextView headerText;
	private final TextView footerText;
	/**
	 * 60dp in pixels, e.g. 120 at density 2. It is the header height that arms a refresh, and a
	 * quarter of it pads the footer above and below.
	 */
	private final int threshold;
	/**
	 * refreshing and loading block a second refresh or load until stopRefresh or stopLoadMore
	 * clears them.
	 */
	private boolean refreshEnable, loadEnable, refreshing, loading;
	/**
	 * When this is empty, showHeader prints only the hint, with no last-update line.
	 */
	private String refreshTime = "";
	/**
	 * -1 means there is no previous Y; onTouchEvent fills it from the first event it sees.
	 */
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(android.view.Gravity.CENTER);
		// Height 0 hides the header. showHeader changes this layout height to show the pull.
		header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		footerText = new TextView(context);
		footerText.setGravity(android.view.Gravity.CENTER);
		footerText.setPadding(0, threshold / 4, 0, threshold / 4);
		footerText.setText("查看更多");
		footerText.setOnClickListener(this);
		// INVISIBLE keeps the footer's space in the list while load-more is off.
		footerText.setVisibility(View.INVISIBLE);
		addFooterView(footerText, null, false);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footerText.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		// Redraws the hint with the new time at the header's current height.
		showHeader(headerText.getLayoutParams().height);
	}

	public void stopRefresh() {
		refreshing = false;
		showHeader(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerText.setText("查看更多");
	}

	// 头部高度随下拉变化, 超过阈值时提示松开刷新
	private void showHeader(int height) {
		String hint = refreshing ? "正在刷新..." : height > threshold ? "松开刷新" : "下拉刷新";
		headerText.setText(refreshTime.length() > 0 ? hint + "\n上次更新: " + refreshTime : hint);
		// Clamped so that dragging back up past closed leaves the height at 0.
		headerText.getLayoutParams().height = Math.max(height, 0);
		headerText.requestLayout();
	}

	private void startLoadMore() {
		loading = true;
		footerText.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public void onClick(View v) {
		if (loadEnable && !loading) {
			startLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int height = headerText.getLayoutParams().height;
		// Covers a gesture whose DOWN never reached this view, so the first MOVE has a starting
		// point.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Refresh pulling works only at the top of the list, and only while the header is
			// already open or the finger moves down. The drag is damped: 90px of finger movement
			// adds 50px of header.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
				showHeader((int) (height + dy / 1.8f));
			} else if (loadEnable && !loading && dy < 0 && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		// UP, CANCEL and any other action end the drag. Past the threshold, the header is held at
		// the threshold and a refresh starts; otherwise the header closes.
		default:
			lastY = -1;
			if (height > 0 && !refreshing) {
				if (height > threshold) {
					refreshing = true;
					showHeader(threshold);
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					showHeader(0);
				}
			}
			break;
		}
		// The list still scrolls as usual under the header logic.
		return super.onTouchEvent(ev);
	}
}
