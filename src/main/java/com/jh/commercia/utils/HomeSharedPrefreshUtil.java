package com.jh.commercia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

import java.util.Date;

/**
 * Refresh bookkeeping of the business-news columns: when the server last changed each column and
 * when the user last refreshed each part.
 */
public class HomeSharedPrefreshUtil {
	private static HomeSharedPrefreshUtil instance;
	private SharedPreferences preferences;

	private HomeSharedPrefreshUtil() {
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("commercia_homerefresh",
				Context.MODE_PRIVATE);
	}

	public static synchronized HomeSharedPrefreshUtil getInstance() {
		if (instance == null) {
			instance = new HomeSharedPrefreshUtil();
		}
		return instance;
	}

	public void setLastModifyTime(String paperId, long time) {
		// Server change times use "modify_" keys. resetTurnAD clears only "refresh_" keys, so
		// these survive it.
		preferences.edit().putLong("modify_" + paperId, time).commit();
	}

	/** When the user last refreshed the part, null when never. */
	public Date getColumnRefreshTime(String partId) {
		long time = preferences.getLong("refresh_" + partId, 0);
		// 0 is the missing-key default, so a stored time of exactly 0 also reads as never.
		return time == 0 ? null : new Date(time);
	}

	public void setColumnRefreshTime(Date date, String partId) {
		preferences.edit().putLong("refresh_" + partId, date.getTime()).commit();
	}

	/** Forgets the session's refresh marks when the page closes. */
	public void resetTurnAD() {
		// All removals go into one editor and are written by a single commit.
		SharedPreferences.Editor editor = preferences.edit();
		for (String key : preferences.getAll().keySet()) {
			if (key.startsWith("refresh_")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}
}
