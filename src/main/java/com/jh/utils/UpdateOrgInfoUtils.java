package com.jh.utils;

import android.content.Context;

/**
 * Per-user status code after login (1: the user's organisation login succeeded), kept in
 * preferences.
 */
public class UpdateOrgInfoUtils {

	private static final String PREFERENCES = "orginfo";
	private static UpdateOrgInfoUtils instance;

	public static synchronized UpdateOrgInfoUtils getInstance() {
		if (instance == null) {
			instance = new UpdateOrgInfoUtils();
		}
		return instance;
	}

	public int getUserStatusCode(Context context, String userId) {
		// The key carries the user id, so each user keeps a separate code. Returns 0 when none was
		// stored.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt("status_" + userId, 0);
	}

	public void setUserStatusCode(Context context, String userId, int code) {
		// commit() writes to disk before returning.
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putInt("status_" + userId, code).commit();
	}
}
