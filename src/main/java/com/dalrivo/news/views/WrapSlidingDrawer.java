/*
 * Measures a SlidingDrawer so that its height wraps the handle and the content when the height
 * spec is not EXACTLY. An exact height goes straight to SlidingDrawer. Otherwise the handle and
 * content are measured here and their heights are added together.
 */
package com.dalrivo.news.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * Vertical SlidingDrawer whose height wraps its handle and content when it is not exact.
 */
public class WrapSlidingDrawer extends SlidingDrawer {

	public WrapSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// wrap_content: 把手高度 + 内容高度
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		View handle = getHandle();
		View content = getContent();
		// The handle gets the drawer's own specs, and its measured height decides how much room
		// the content gets.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		// An UNSPECIFIED parent leaves the content unbounded. An AT_MOST parent caps it at what
		// the handle leaves: AT_MOST 800 with a 50px handle gives the content at most 750.
		int contentMode = heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED
				: MeasureSpec.AT_MOST;
		// max(..., 0) keeps the size from going negative when the handle is taller than the limit.
		content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Math.max(heightSize - handle.getMeasuredHeight(), 0), contentMode));
		// Width takes the full spec size, and height is the handle plus the content as measured.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				handle.getMeasuredHeight() + content.getMeasuredHeight());
	}
}
