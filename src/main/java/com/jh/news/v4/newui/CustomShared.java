package com.jh.news.v4.newui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings of the news part (red-dot flags, last dialog times).
 */
public class CustomShared {

	private static CustomShared instance;
	private SharedPreferences preferences;

	private CustomShared(Context context) {
		// The application context keeps the singleton from holding an activity.
		preferences = context.getApplicationContext().getSharedPreferences("newscustomshared", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first caller's context is used. Later contexts are ignored.
	 */
	public static synchronized CustomShared getIntance(Context context) {
		if (instance == null) {
			instance = new CustomShared(context);
		}
		return instance;
	}

	public void saveLong(String key, long value) {
		// commit writes synchronously, so avoid calling this on the UI thread in tight loops.
		preferences.edit().putLong(key, value).commit();
	}

	public long getLong(String key) {
		// A missing key reads as 0. getBoolean reads a missing key as false.
		return preferences.getLong(key, 0);
	}

	public void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}
}
