/*
 * Saves every app picture in the owner's appList to local files. It then posts message 1 to the
 * owner's handler, so the grid adapter built next can read the saved icons.
 */
package com.dalrivo.news.activity;

import android.os.Message;

import com.dalrivo.news.bean.Apps;

import java.util.Iterator;

final class SavePicsThread extends Thread {
	final NavigationRightHandler owner;

	SavePicsThread(NavigationRightHandler navigationrighthandler) {
		owner = navigationrighthandler;
	}

	@Override
	public void run() {
		for (Iterator it = owner.appList.iterator(); it.hasNext();) {
			Apps apps = (Apps) it.next();
			owner.depositFile.saveCollectionPicToFile(owner.activity, apps.getPic());
		}

		Message message = owner.handler.obtainMessage();
		message.what = 1;
		owner.handler.sendMessage(message);
	}
}
