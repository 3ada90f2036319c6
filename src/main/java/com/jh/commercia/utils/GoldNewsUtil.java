package com.jh.commercia.utils;

import android.content.Context;

import com.jh.common.app.application.AppSystem;

/**
 * Remembers per user whether the gold (reading reward) hint was asked for (1) or not (0).
 */
public class GoldNewsUtil {

	public static void setUserGoldNewsState(String userId, int state) {
		// String.valueOf turns a null userId into the key "null". commit writes synchronously.
		AppSystem.getInstance().getContext().getSharedPreferences("commercia_goldnews", Context.MODE_PRIVATE).edit()
				.putInt(String.valueOf(userId), state).commit();
	}
}
