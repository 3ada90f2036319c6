package com.jh.commercia.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

import java.util.Map;

/**
 * Unread news counts of the parts (second-level columns), per first-level column: saveState adds
 * one for a part, reading the part removes its count.
 */
public class RedPointManagement {
	private static RedPointManagement instance;
	private SharedPreferences preferences;

	private RedPointManagement() {
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("commercia_redpoint",
				Context.MODE_PRIVATE);
	}

	public static synchronized RedPointManagement getInstance() {
		if (instance == null) {
			instance = new RedPointManagement();
		}
		return instance;
	}

	private static String key(String levelOneId, String levelTwoId) {
		// The key is the column id, a bar, then the part id, as in "p1|a7".
		return levelOneId + "|" + levelTwoId;
	}

	/** One more unread news item in the part levelTwoId of the column levelOneId. */
	public synchronized void saveState(String levelOneId, String levelTwoId) {
		String key = key(levelOneId, levelTwoId);
		// Read and write happen in one synchronized call, so two saves always add 2, for example 3
		// becomes 5.
		preferences.edit().putInt(key, preferences.getInt(key, 0) + 1).commit();
	}

	public synchronized int getNoReadByLevelOne(String levelOneId) {
		int count = 0;
		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
			// Prefix match with the bar included: column "p1" sums "p1|a" and "p1|b" but not
			// "p10|a".
			if (entry.getKey().startsWith(levelOneId + "|")) {
				count += (Integer) entry.getValue();
			}
		}
		return count;
	}

	public synchronized int getNoReadByLevelTwo(String levelTwoId) {
		int count = 0;
		for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
			// Suffix match: a part's counts under every column are summed.
			if (entry.getKey().endsWith("|" + levelTwoId)) {
				count += (Integer) entry.getValue();
			}
		}
		return count;
	}

	/** The part was read. */
	public synchronized void removeState(String levelTwoId) {
		SharedPreferences.Editor editor = preferences.edit();
		for (String key : preferences.getAll().keySet()) {
			// Removes the part's count under every column that holds it.
			if (key.endsWith("|" + levelTwoId)) {
				editor.remove(key);
			}
		}
		// One commit covers all the removals.
		editor.commit();
	}

	/** The whole column was read. */
	public synchronized void removeStateByOne(String levelOneId) {
		SharedPreferences.Editor editor = preferences.edit();
		for (String key : preferences.getAll().keySet()) {
			if (key.startsWith(levelOneId + "|")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}
}
