package com.dalrivo.news;

/**
 * App-wide values: the screen size in pixels, set by the launch screen before the cover is built,
 * and whether the app has been launched.
 */
public class Globle {
	public static int widthPx;
	public static int heightPx;
	public static boolean isOpen = false;
}
