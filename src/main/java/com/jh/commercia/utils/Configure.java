package com.jh.commercia.utils;

/**
 * List state the business-news pages share while scrolling: whether a header refresh runs, whether
 * the hot-spot column shows, and whether the list switched away from its top.
 */
public class Configure {
	public static boolean isHeaderRefreshBoolean = false;
	public static boolean hotSpotVisible = true;
	/**
	 * These are static, so the values last for the whole process and every page sees the same
	 * ones.
	 */
	public static boolean isQieHuan = false;
}
