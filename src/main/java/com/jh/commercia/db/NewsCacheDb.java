package com.jh.commercia.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * The news items each user has among the favourites, as this device last learnt.
 */
public class NewsCacheDb {
	private static NewsCacheDb instance;
	private SharedPreferences preferences;

	private NewsCacheDb() {
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("commercia_favourites",
				Context.MODE_PRIVATE);
	}

	public static synchronized NewsCacheDb getInstance() {
		if (instance == null) {
			instance = new NewsCacheDb();
		}
		return instance;
	}

	/**
	 * userId comes first, then newsId, as in "u1|n9". A null id becomes the text "null", so calls
	 * without a user share one key space.
	 */
	private static String key(String newsId, String userId) {
		return userId + "|" + newsId;
	}

	public void inserta(String newsId, String userId) {
		// commit writes synchronously, so isFavourite right after this call sees the entry.
		preferences.edit().putBoolean(key(newsId, userId), true).commit();
	}

	public void delete(String newsId, String userId) {
		preferences.edit().remove(key(newsId, userId)).commit();
	}

	/**
	 * False for any pair that was never inserted or has since been deleted.
	 */
	public boolean isFavourite(String newsId, String userId) {
		return preferences.getBoolean(key(newsId, userId), false);
	}
}
