/*
 * Stand-in for the Tencent Weibo SDK's Util (com.tencent.weibo.sdk.android), which no registry
 * serves: keeps the sign-in values in a preferences file of its own and reads the app's settings
 * from the class-path resource /config/config.properties.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {

	private static final String PREFS = "tencent_weibo";

	public static void saveSharePersistent(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/** "" when key was never saved. */
	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
	}

	/** APP_KEY and REDIRECT_URI, as /config/config.properties holds them. */
	public static Properties getConfig() {
		Properties props = new Properties();
		try {
			InputStream in = Util.class.getResourceAsStream("/config/config.properties");
			props.load(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return props;
	}
}
