package com.jh.commercia.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * Remembers which parts (second-level columns) the user has opened.
 */
public class TwoLevelFirstInSP {
	private static TwoLevelFirstInSP instance;
	private SharedPreferences preferences;

	private TwoLevelFirstInSP() {
		preferences = AppSystem.getInstance().getContext().getSharedPreferences("commercia_twolevelfirstin",
				Context.MODE_PRIVATE);
	}

	public static synchronized TwoLevelFirstInSP getInstance() {
		if (instance == null) {
			instance = new TwoLevelFirstInSP();
		}
		return instance;
	}

	/** True until setNotFirstIn was called for the part. */
	public boolean isFirstIn(String partId) {
		// The key is the part id itself; a null id is stored as "null". This class offers no way
		// to clear the flag again.
		return !preferences.getBoolean(String.valueOf(partId), false);
	}

	public void setNotFirstIn(String partId) {
		preferences.edit().putBoolean(String.valueOf(partId), true).commit();
	}
}
