package com.jh.common.update;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the server found this app valid, as stored after the last update check. */
public class AppValidSetting {
	private static final String VALID = "appValid";
	private final SharedPreferences preferences;

	public AppValidSetting(Context context) {
		preferences = context.getSharedPreferences("appValidSetting", Context.MODE_PRIVATE);
	}

	/** Whether a validity has been stored at all. */
	public boolean hasValid() {
		return preferences.contains(VALID);
	}

	public boolean isValid() {
		// Defaults to valid when nothing is stored; hasValid() tells the two apart.
		return preferences.getBoolean(VALID, true);
	}

	public void invalidApp() {
		// commit() writes synchronously, so the value is stored when this returns.
		preferences.edit().putBoolean(VALID, false).commit();
	}

	public void revalidApp() {
		preferences.edit().putBoolean(VALID, true).commit();
	}
}
