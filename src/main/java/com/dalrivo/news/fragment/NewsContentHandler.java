/*
 * Turns integer message codes into view changes on NewsContentFragment, on the thread whose looper
 * the handler was built on: 1 shows the parsed detail, 2 stops the spinner and shows retry text, 3
 * shows the prev/next layouts and starts the ad load, 4 and 5 spin the share and collect icons,
 * and 6 sizes the ad image. The shown loaders, callbacks and receivers pass these same codes to
 * postState.
 */
package com.dalrivo.news.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

// 更新UI
final class NewsContentHandler extends Handler
{
	final NewsContentFragment fragment;

	NewsContentHandler(NewsContentFragment newscontentfragment)
	{
		super();
		fragment = newscontentfragment;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			fragment.showContent();
			break;
		case 2:
			fragment.loadingIcon.clearAnimation();
			fragment.retryText.setVisibility(View.VISIBLE);
			break;
		case 3:
			fragment.showPrevNextLayouts();
			fragment.loadAdImage();
			break;
		case 4:
			NewsContentFragment.rotateHalfTurn(fragment.shareIcon);
			break;
		case 5:
			NewsContentFragment.rotateHalfTurn(fragment.collectIcon);
			break;
		case 6:
			// The height keeps the ad's aspect ratio: 1080 * 300 / 600 = 540.
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fragment.screenWidth
					* fragment.adHeight / fragment.adWidth);
			// The margin is in pixels, not dp, so its visual size varies with screen density.
			layoutparams.topMargin = 180;
			fragment.adImage.setLayoutParams(layoutparams);
			break;
		default:
			break;
		}

	}

}
