package com.jh.ccp.utils;

import android.app.Activity;

import com.jh.style.ThemeSetting;

public class ThemeUtils {

	/** 页面使用应用设置的主题色 */
	public static void getTheme(Activity activity) {
		// Applies the theme to the activity. It does not read or return anything.
		ThemeSetting.setTheme(activity);
	}
}
