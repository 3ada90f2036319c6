package com.jh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When news pictures load: the three settings "always" (1 on), "never" (3 on) and "only on
 * Wi-Fi" (2 on), each 0 when off.
 */
public class LoadPicManager {

	private static final String PREFERENCES = "loadPic";
	private static final String ALWAYS = "always";
	private static final String NO_ALWAYS = "noAlways";
	private static final String ONLY_WIFI = "onlyWifi";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * The three keys are independent, so setting one does not clear the others.
	 */
	public static void setLoadPicWhenReadNews_always(Context context, int value) {
		// commit writes synchronously and blocks until the write is done.
		preferences(context).edit().putInt(ALWAYS, value).commit();
	}

	public static void setLoadPicWhenReadNews_NoAlways(Context context, int value) {
		preferences(context).edit().putInt(NO_ALWAYS, value).commit();
	}

	public static void setLoadPicWhenReadNews_onlyWifi(Context context, int value) {
		preferences(context).edit().putInt(ONLY_WIFI, value).commit();
	}

	public static int getLoadImageType_always(Context context) {
		// Each getter returns 0 when its key was never set, so a fresh install has all three
		// settings off.
		return preferences(context).getInt(ALWAYS, 0);
	}

	public static int getLoadImageType_noAlways(Context context) {
		return preferences(context).getInt(NO_ALWAYS, 0);
	}

	public static int getLoadImageType_onlywifi(Context context) {
		return preferences(context).getInt(ONLY_WIFI, 0);
	}
}
