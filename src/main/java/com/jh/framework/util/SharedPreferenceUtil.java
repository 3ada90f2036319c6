package com.jh.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file; opened for writing, saves are committed at once.
 */
public class SharedPreferenceUtil {

	private final SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public SharedPreferenceUtil(Context context, String name, int mode) {
		this(context, name, mode, true);
	}

	public SharedPreferenceUtil(Context context, String name, int mode, boolean forWrite) {
		preferences = context.getSharedPreferences(name, mode);
		// When opened only for reading, there is no editor until the first save.
		if (forWrite) {
			editor = preferences.edit();
		}
	}

	public String loadStringKey(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void saveStringKey(String key, String value) {
		if (editor == null) {
			editor = preferences.edit();
		}
		// commit writes synchronously on the calling thread; its result is not checked.
		editor.putString(key, value).commit();
	}
}
