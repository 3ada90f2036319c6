package com.jh.publicshareinterface.model;

/**
 * The type of app that shares (set once at start, for example 1 by the news component).
 */
public class Apptype {
	/**
	 * Static, so one value is shared by the whole process; it reads 0 until set.
	 */
	private static int apptype;

	public static int getApptype() {
		return apptype;
	}

	public static void setApptype(int type) {
		apptype = type;
	}
}
