package com.jh.commercia.bean;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's picture setting of the business-news lists: load pictures always (1) or only on
 * wifi (1); 0 where not chosen.
 */
public class UserSettingHelper {
	private static final String PREFERENCES = "commercia_usersetting";
	private static final String ALWAYS = "loadPicAlways";
	private static final String ONLY_WIFI = "loadPicOnlyWifi";

	/**
	 * Every method reads the same private file; the setter commits, so later reads see the change.
	 */
	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** 1 when pictures load always. */
	public static int getLoadImageType_noAlways(Context context) {
		// 0 when never set.
		return preferences(context).getInt(ALWAYS, 0);
	}

	/** 1 when pictures load only on wifi. */
	public static int getLoadImageType_onlywifi(Context context) {
		return preferences(context).getInt(ONLY_WIFI, 0);
	}

	/** Chooses (1) loading pictures always; that clears the wifi-only choice. */
	public static void setLoadPicWhenReadNews_always(Context context, int always) {
		// A value other than 1 only stores that value and leaves the wifi-only choice as it was.
		SharedPreferences.Editor editor = preferences(context).edit().putInt(ALWAYS, always);
		if (always == 1) {
			editor.putInt(ONLY_WIFI, 0);
		}
		editor.commit();
	}
}
