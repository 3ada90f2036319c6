package com.DependencyManage;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * Remembers per user whether the gold earnings request of the news columns was issued (state 1).
 */
public class GoldNewsUtil {

	private static SharedPreferences getPreferences() {
		return AppSystem.getInstance().getContext().getSharedPreferences("goldnewsstate", Context.MODE_PRIVATE);
	}

	public static int getUserGoldNewsState(String userId) {
		// The key is "state_" plus userId, and unknown users read 0. A null userId becomes the key
		// "state_null".
		return getPreferences().getInt("state_" + userId, 0);
	}

	public static void setUserGoldNewsState(String userId, int state) {
		// commit() writes synchronously before returning.
		getPreferences().edit().putInt("state_" + userId, state).commit();
	}
}
