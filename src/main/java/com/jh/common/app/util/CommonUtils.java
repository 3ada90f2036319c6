package com.jh.common.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.jh.common.app.application.AppSystem;

public class CommonUtils {
	private static final String THEME = "theme";
	private static final String THEME_INDEX = "themeIndex";

	/** The app's colour theme as saved from the server's face style, else "themeIndex" in appId.xml, else 0. */
	public static int getThemeIndex(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(THEME, Context.MODE_PRIVATE);
		// Checking contains() lets a saved index of 0 still win over the asset default.
		if (preferences.contains(THEME_INDEX)) {
			return preferences.getInt(THEME_INDEX, 0);
		}
		String value = AppSystem.getInstance().readXMLFromAssets("appId.xml", THEME_INDEX);
		try {
			// The value is trimmed first. An unset or non-numeric value gives 0.
			return value == null ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static void saveThemeIndex(Context context, short themeIndex) {
		// The short is widened to int. commit() writes synchronously.
		context.getSharedPreferences(THEME, Context.MODE_PRIVATE).edit().putInt(THEME_INDEX, themeIndex).commit();
	}

	public static DisplayMetrics getScreenPix(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 1.5dp at density 3 gives 4.5 + 0.5, which
		// becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
