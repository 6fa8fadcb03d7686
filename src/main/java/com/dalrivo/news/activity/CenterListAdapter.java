/*
 * Feeds a news list whose rows mix date headers and news items. notifyDataSetChanged copies the
 * two position maps built by MainActivity, and getView uses them: a position in dateHeaders
 * becomes a plain TextView header, and any other position is looked up in itemPositions to find
 * its index in activity.displayList. Item rows are inflated once per view and carry a ViewHolder
 * tag, which bindView fills with title, description, read colour and thumbnail. Clicks go to
 * MarkReadClickListener with the list position.
 */
package com.dalrivo.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrivo.news.R;
import com.dalrivo.news.bean.NewsList;

import java.util.ArrayList;
import java.util.HashMap;

public class CenterListAdapter extends BaseAdapter{
    	
        /**
         * Overwritten by both newView and bindView, so it only refers to the row currently being
         * built or bound.
         */
        private ViewHolder holder;
        final MainActivity activity;

    	/**
    	 * Both maps are keyed by list position; dateHeaders holds the date text and itemPositions
    	 * the index into displayList.
    	 */
    	private HashMap dateHeaders = new HashMap();
    	HashMap itemPositions = new HashMap();

		
		public CenterListAdapter(MainActivity activity){
			this.activity = activity;
		}

		void openNewsDetail(int position, ArrayList list) {
			Intent intent = new Intent(activity, NewsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("datalist", list);
			bundle.putInt("position", position);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_of_left);
		}
		
		public void bindView(View view, NewsList newsList, int pos){
			this.holder=(ViewHolder)view.getTag();
			
			holder.titleView.setText(newsList.getTitle());
			holder.dateView.setText(newsList.getDescription());
			// Read state is keyed by title; a missing key defaults to "1", and only "0" greys the
			// title.
			String seen = activity.seePrefs.getString(newsList.getTitle(), "1");
			
			// titles already read are shown grey
			if (seen.equals("0")) {
				holder.titleView.setTextColor(activity.getResources().getColor(R.color.nightgray));
			} else {
				holder.titleView.setTextColor(activity.getResources().getColor(R.color.black));
			}
				ImageView imageView =holder.imageView;
				// Asks for an 80 by 80 image by appending size parameters to the first picture
				// link.
				String imageLink= newsList.getPic1()+"&w=80&h=80";
				activity.imageLoader.displayImage(imageLink, imageView, activity.newsImageOptions, new AnimateFirstDisplayListener());
			view.setOnClickListener(new MarkReadClickListener(this,pos));
		}

		@Override
		public int getCount() {
			// Rows are headers plus items, e.g. three items spread over two dates give 5 rows.
			return this.dateHeaders.size() + this.itemPositions.size();
		}

		@Override
		public Object getItem(int i) {
			return Integer.valueOf(i); }

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent){
		 if (activity.displayList.size() == 0) {
			 convertView = null;
		 }else if (dateHeaders.containsKey(position)){
			 // Headers are always built fresh and disabled, so they are neither clickable nor
			 // focusable.
			 convertView = new TextView(activity);
			 TextView textView = (TextView)convertView;
			 textView.setTextSize(13.0F);
			 textView.setTextColor(activity.getResources().getColor(R.color.time_color));
			 textView.setBackgroundResource(R.color.list_header_background);
			 textView.setGravity(Gravity.RIGHT);
			 textView.setText((String)dateHeaders.get(position)+"    ");
			 textView.setClickable(false);
			 textView.setEnabled(false);
			 textView.setFocusable(false);

		 }else{
			 int itemIndex = (Integer)itemPositions.get(position);
			 NewsList newsList = (NewsList)activity.displayList.get(itemIndex);
			 // A recycled header TextView has no ViewHolder tag, so it cannot be bound and a full
			 // item row is inflated instead.
			 if (convertView == null||convertView instanceof TextView) {
				 convertView = newView(newsList, parent);
				 }
			 bindView(convertView, newsList, position);
		 }
		 return convertView;
	}

		public View newView(NewsList newsItem, ViewGroup viewGroup) {
		    View view=View.inflate(activity, R.layout.list_item, null);
		    holder=new ViewHolder(this);
		    holder.titleView=(TextView)view.findViewById(R.id.titleView);
		    holder.imageView=(ImageView)view.findViewById(R.id.image);
		    holder.dateView=(TextView)view.findViewById(R.id.dateView);
		    view.setTag(holder);
		    return view;
		}
		
		@Override
		public void notifyDataSetChanged(){
			// Copies rather than shares the activity's maps, so the adapter only sees a rebuilt
			// index after this call.
			this.dateHeaders.clear();
			this.dateHeaders = null;
			this.dateHeaders = new HashMap();
			this.dateHeaders.putAll(activity.dateHeaders);
			this.itemPositions.clear();
			this.itemPositions = null;
			this.itemPositions = new HashMap();
			this.itemPositions.putAll(activity.itemPositions);
			super.notifyDataSetChanged();
		}
    	
    }
