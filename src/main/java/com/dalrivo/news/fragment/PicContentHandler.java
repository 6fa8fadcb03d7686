/*
 * Performs PicContentFragment's view updates on the handler's thread. Codes 1 and 2 show and clear
 * the tip text, 5 shows the collected look, and 12 shows the error text and stops the spinner.
 * Code 11 marks the item read, parses the detail into one PicNews per image tag, builds the pager
 * and indicator, and starts the collected-state check. Code 11 relies on contentList having been
 * set before it was posted.
 */
package com.dalrivo.news.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalrivo.news.Globle;
import com.dalrivo.news.R;
import com.dalrivo.news.adapter.ContentPicViewPagerAdapter;
import com.dalrivo.news.bean.News;
import com.dalrivo.news.bean.NewsList;
import com.dalrivo.news.bean.PicNews;

import java.util.ArrayList;

final class PicContentHandler extends Handler
{
	final PicContentFragment fragment;
	
	PicContentHandler(PicContentFragment piccontentfragment)
	{
		super();
		fragment = piccontentfragment;
	}
	
	public final void handleMessage(Message msg)
	{
		PicNews picNews;
		
		switch(msg.what)
		{
		case 1:
			Bundle start = msg.getData();
			fragment.message.setText(start.getString("start"));
			return;

		case 2:
			fragment.message.setText("");
			return;

			// 更新界面
		case 11:
			fragment.setLoading(true);
			
			// 设为已读
			SharedPreferences.Editor editor = fragment.seePrefs.edit();
			// Keyed by title with the value "0", the same read mark that NewsWebViewClient writes.
			editor.putString(((NewsList) fragment.newsList.get(fragment.position)).getTitle(), "0");
			editor.commit();

			// 加载数据
			String content = fragment.contentList.isEmpty() ? null : ((News) fragment.contentList.get(0)).getContent();
			// An empty detail list leaves content null, so picList stays empty and no tags are
			// parsed.
			fragment.picList = new ArrayList<PicNews>();
			if (content != null) {
				// The split matches only the literal upper-case "<IMG " followed by one space.
				String items[] = content.split("<IMG ");
				for (int i = 0; i < items.length; i++) {
					String key = items[i];
					// Attributes are found by splitting on single quotes: "name='a' src='b.jpg'
					// alt='Cap' />" gives "name=", "a", " src=", "b.jpg", " alt=", "Cap", " />",
					// and each value is the piece after its marker.
					String attrs[] = key.split("'");
					picNews = new PicNews();
					for (int k = 0; k < attrs.length; k++) {
						if (attrs[k].equals("name=")) {
							picNews.setName(attrs[k + 1]);
						} else if (attrs[k].equals(" src=")) {
							picNews.setSrc(attrs[k + 1]);
						} else if (attrs[k].equals(" alt=") && !attrs[k + 1].equals("/>")) {
							picNews.setAlt(attrs[k + 1]);
						}
					}
					// Every piece is added, even one in which no marker was found.
					fragment.picList.add(picNews);
				}
				// Drops the entry built from the text before the first image tag; split always gives it.
				fragment.picList.remove(0);
			}

			// From here on, collect, save and share clicks take effect.
			fragment.loaded = true;
			fragment.screenWidth = Globle.widthPx;

			fragment.adapter = new ContentPicViewPagerAdapter(fragment.getActivity(), fragment.picList,
					fragment.imageOptions);
			fragment.viewPager.setAdapter(fragment.adapter);

			// The title starts at picture 0's alt text, which is null when that tag had no usable
			// alt.
			fragment.viewPager.setCurrentItem(0);
			fragment.picTitle.setText(fragment.picList.isEmpty() ? "" : ((PicNews) fragment.picList.get(0)).getAlt());

			// The indicator is one slot wide: 1080 / 4 pictures = 270 px; 0 when there are none.
			LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					fragment.picList.isEmpty() ? 0 : fragment.screenWidth / fragment.picList.size(), ViewGroup.LayoutParams.MATCH_PARENT));
			fragment.indicator.setLayoutParams(layoutparams);

			// Attached after picList and screenWidth are set, because onPageSelected computes
			// slots from both.
			fragment.viewPager.setOnPageChangeListener(new PicPageChangeListener(fragment));

			// 判断收藏信息
			new Thread(new PicExistRunnable(fragment)).start();
			break;

		case 5:
			// Sets the flag as well, so the next collect tap cancels the collection.
			fragment.collected = true;
			fragment.collectButton.setBackgroundResource(R.drawable.icon_collected);
			break;

		case 12:
			// The spinner stays visible but still, so tapping it retries.
			fragment.errorView.setVisibility(View.VISIBLE);
			fragment.loading.clearAnimation();
			break;
		}
	}
}
