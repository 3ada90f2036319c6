package com.jh.news.com.utils;

/**
 * Scroll state the list columns share while the headline (hot spot) area scrolls in and out.
 */
public class Configure {
	/**
	 * Plain static fields, shared by every screen of the process and not saved.
	 */
	public static boolean hotSpotVisible = true;
	public static boolean isHeaderRefreshBoolean = false;
	public static boolean isQieHuan = false;
}
