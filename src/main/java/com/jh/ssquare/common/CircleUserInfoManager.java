package com.jh.ssquare.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * The signed-in user as the square shows it (id, name, head picture), kept in preferences.
 */
public class CircleUserInfoManager {
	private static CircleUserInfoManager instance;
	private SharedPreferences sp;

	private CircleUserInfoManager() {
		sp = AppSystem.getInstance().getContext().getSharedPreferences("ssquare_userinfo", Context.MODE_PRIVATE);
	}

	public static synchronized CircleUserInfoManager getInstance() {
		if (instance == null) {
			instance = new CircleUserInfoManager();
		}
		return instance;
	}

	public void saveUserId(String userId) {
		// commit writes synchronously, so a read right after sees the new value.
		sp.edit().putString("userId", userId).commit();
	}

	public void saveUserName(String userName) {
		sp.edit().putString("userName", userName).commit();
	}

	public void saveUserHeader(String userHeader) {
		sp.edit().putString("userHeader", userHeader).commit();
	}

	public String getCurUserName() {
		// Empty string, not null, when nothing was saved; praise and comment requests then go out
		// with an empty name.
		return sp.getString("userName", "");
	}

	public String getCurUserHeader() {
		// Empty string when no head picture was saved.
		return sp.getString("userHeader", "");
	}
}
