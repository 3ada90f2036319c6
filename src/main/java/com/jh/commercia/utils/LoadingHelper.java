package com.jh.commercia.utils;

import android.content.Context;

/**
 * The stage of the first-use loading hint of the business-news page (0 before it was shown).
 */
public class LoadingHelper {
	private static final String PREFERENCES = "commercia_loading";

	public static int getUserPreferences(Context context) {
		// A fresh install has no key and reads 0, the not-yet-shown stage.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt("stage", 0);
	}

	public static void setUserPreferences(Context context, int stage) {
		// commit writes synchronously.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt("stage", stage).commit();
	}
}
