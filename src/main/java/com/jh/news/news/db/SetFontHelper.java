package com.jh.news.news.db;

import android.app.Activity;
import android.content.Context;

/**
 * The article text size the reader chose: 1 small, 2 normal (default), 3 big.
 */
public class SetFontHelper {

	private static final String PREFERENCES = "newsfont";

	public static int getFont(Activity activity) {
		// Without a stored choice the size is 2, normal.
		return activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt("font", 2);
	}

	public static void setFont(Activity activity, int font) {
		// commit() writes at once, so a getFont call right after returns the new size.
		activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt("font", font).commit();
	}
}
