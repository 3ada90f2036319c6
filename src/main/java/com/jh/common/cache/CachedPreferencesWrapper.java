package com.jh.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared preferences with the values kept in memory: put* changes a value and leaves it to be
 * written by commit(); save* changes and writes it at once.
 */
public class CachedPreferencesWrapper {
	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;
	private final Map<String, Object> cache = new HashMap<String, Object>();

	public CachedPreferencesWrapper(String fileName, Context context) {
		preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = preferences.edit();
		// A snapshot taken at construction; later writes to the same file from elsewhere are not
		// seen.
		cache.putAll(preferences.getAll());
	}

	private synchronized Object get(String key, Object defValue) {
		return cache.containsKey(key) ? cache.get(key) : defValue;
	}

	/**
	 * Each getter throws ClassCastException if the key holds another type; after putString(key,
	 * null), this returns null rather than defValue.
	 */
	public String getString(String key, String defValue) {
		return (String) get(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return (Integer) get(key, defValue);
	}

	public long getLong(String key, long defValue) {
		return (Long) get(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return (Boolean) get(key, defValue);
	}

	public synchronized void putString(String key, String value) {
		cache.put(key, value);
		// Not written until commit(); because every method shares one editor, any later save*
		// writes these pending edits too.
		editor.putString(key, value);
	}

	public synchronized void putInt(String key, int value) {
		cache.put(key, value);
		editor.putInt(key, value);
	}

	public synchronized void saveString(String key, String value) {
		putString(key, value);
		commit();
	}

	public synchronized void saveLong(String key, long value) {
		cache.put(key, value);
		editor.putLong(key, value);
		commit();
	}

	public synchronized void saveBoolean(String key, boolean value) {
		cache.put(key, value);
		editor.putBoolean(key, value);
		commit();
	}

	public synchronized void commit() {
		// Writes synchronously on the calling thread.
		editor.commit();
	}
}
