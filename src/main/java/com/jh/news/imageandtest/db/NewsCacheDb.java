package com.jh.news.imageandtest.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * Which articles already had their favourite state fetched from the server for a user, so the
 * article page asks only once.
 */
public class NewsCacheDb {

	private static NewsCacheDb instance;
	private SharedPreferences preferences;

	private NewsCacheDb() {
		// Uses the application context from AppSystem, so no Activity is held.
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("newscache", Context.MODE_PRIVATE);
	}

	public static synchronized NewsCacheDb getInstance() {
		if (instance == null) {
			instance = new NewsCacheDb();
		}
		return instance;
	}

	public boolean select(String userId, String newsId) {
		// The key pairs the user and the article, so each user has a separate record. This is
		// false when the state was never fetched.
		return preferences.getBoolean(userId + "_" + newsId, false);
	}

	/**
	 * The arguments come as newsId, userId, the reverse of select. Entries are only ever set to
	 * true here.
	 */
	public void inserta(String newsId, String userId) {
		preferences.edit().putBoolean(userId + "_" + newsId, true).commit();
	}
}
