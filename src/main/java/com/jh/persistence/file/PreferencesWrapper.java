package com.jh.persistence.file;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named SharedPreferences file with typed save / get helpers for subclasses.
 */
public class PreferencesWrapper {

	private final SharedPreferences preferences;

	public PreferencesWrapper(String name, Context context) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}

	public void clear() {
		preferences.edit().clear().commit();
	}

	/** Writes what is pending; every change above is already written when it is made. */
	public boolean commit() {
		return preferences.edit().commit();
	}
}
