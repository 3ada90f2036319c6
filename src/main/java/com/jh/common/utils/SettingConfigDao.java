package com.jh.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Login screen settings: whether the account and password are remembered. */
public class SettingConfigDao {
	private static final String REMEMBER = "rememberPass";
	private final SharedPreferences preferences;

	public SettingConfigDao(Context context) {
		preferences = context.getSharedPreferences("settingConfig", Context.MODE_PRIVATE);
	}

	public boolean getRememberPass() {
		// False until a value has been saved.
		return preferences.getBoolean(REMEMBER, false);
	}

	public void saveLoginName(boolean remember) {
		// commit writes before returning, unlike apply.
		preferences.edit().putBoolean(REMEMBER, remember).commit();
	}
}
