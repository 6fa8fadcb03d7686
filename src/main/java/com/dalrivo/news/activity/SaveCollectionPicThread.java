/*
 * Background thread that saves the picture at picUrl to local storage through the activity's
 * DepositFile, off the UI thread.
 */
package com.dalrivo.news.activity;

final class SaveCollectionPicThread extends Thread {
	final NewsActivity activity;
	private final String picUrl;

	SaveCollectionPicThread(NewsActivity newsActivity, String picUrl) {
		activity = newsActivity;
		this.picUrl = picUrl;
	}

	@Override
	public void run() {
		activity.depositFile.saveCollectionPicToFile(activity, picUrl);
	}
}
