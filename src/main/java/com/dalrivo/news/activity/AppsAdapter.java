/*
 * Grid adapter that shows each entry of the owner's appList as an icon with a title. Each cell
 * first tries an icon file saved locally for the app's picture URL and rounds its corners. If no
 * rounded bitmap comes back, it loads that URL through the shared Universal Image Loader instead.
 */
package com.dalrivo.news.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrivo.news.R;
import com.dalrivo.news.bean.Apps;
import com.loopj.android.image.SmartImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

final class AppsAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	final NavigationRightHandler owner;

	AppsAdapter(NavigationRightHandler navigationrighthandler) {
		owner = navigationrighthandler;
		// The app_icon_default placeholder is shown while loading, for an empty URI and on
		// failure; loaded images are cached in memory and on disk and drawn with corner radius 20.
		displayOptions = (new DisplayImageOptions.Builder())
				.showImageOnLoading(R.drawable.app_icon_default).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageForEmptyUri(R.drawable.app_icon_default).showImageOnFail(R.drawable.app_icon_default).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
	}

	@Override
	public int getCount() {
		return owner.appList.size();
	}

	@Override
	public Object getItem(int i) {
		return owner.appList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		// A fresh view is inflated on every call; the recycled view argument is not reused.
		View itemView = View.inflate(owner.activity, R.layout.apps_grid_item, null);
		SmartImageView smartimageview = (SmartImageView) itemView.findViewById(R.id.apps_grid_icon);
		TextView textview = (TextView) itemView.findViewById(R.id.apps_grid_name);
		Apps apps = (Apps) owner.appList.get(i);
		// Reads the file that the picture saving step stored for this URL;
		// BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(owner.depositFile.collectionPicFile(apps.getPic()).getPath());
		Bitmap roundedBitmap = NavigationRightHandler.getRoundedCornerBitmap(bitmap, 30.0F);
		// With no rounded local bitmap, the icon is fetched from the picture URL over the network
		// instead.
		if (roundedBitmap == null) {
			imageLoader.displayImage(apps.getPic(), smartimageview, displayOptions, null);
		} else {
			smartimageview.setImageBitmap(roundedBitmap);
		}

		textview.setText(apps.getTitle());
		return itemView;
	}
}
