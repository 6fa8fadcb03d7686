package com.dalrivo.news.activity;

final class SaveCollectionPicThread extends Thread {
	final NewsActivity activity;
	private final String picUrl;

	SaveCollectionPicThread(NewsActivity newsActivity, String s) {
		activity = newsActivity;
		picUrl = s;
	}

	@Override
	public void run() {
		activity.depositFile.saveCollectionPicToFile(activity, picUrl);
	}
}
