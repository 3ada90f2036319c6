package com.jh.news.imageandtest.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * Remembers which sub-columns the user has opened before.
 */
public class TwoLevelFirstInSP {

	private static TwoLevelFirstInSP instance;
	private SharedPreferences preferences;

	private TwoLevelFirstInSP() {
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("twolevelfirstin", Context.MODE_PRIVATE);
	}

	public static synchronized TwoLevelFirstInSP getInstance() {
		if (instance == null) {
			instance = new TwoLevelFirstInSP();
		}
		return instance;
	}

	/**
	 * Every id counts as first-in until setNotFirstIn stores false for it.
	 */
	public boolean isFirstIn(String partId) {
		// String.valueOf turns a null id into the key "null", so all null ids share one flag.
		return preferences.getBoolean(String.valueOf(partId), true);
	}

	public void setNotFirstIn(String partId) {
		preferences.edit().putBoolean(String.valueOf(partId), false).commit();
	}
}
