/*
 * Stand-in for android-smart-image-view's SmartImageView (com.loopj.android.image), which no
 * registry serves: an ImageView that a layout can hold. The app sets its pictures itself.
 */
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmartImageView extends ImageView {

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
