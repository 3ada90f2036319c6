package com.jh.location;

import android.text.TextUtils;

import com.jh.app.util.BaseToastV;
import com.jh.common.app.application.AppSystem;

/**
 * Tells the user that locating failed.
 */
public class LocationStatus {

	public static void showLocationErrorMsg(String errorMessage) {
		// An empty message gives just the base text, with no dangling colon.
		String text = TextUtils.isEmpty(errorMessage) ? "定位失败" : "定位失败：" + errorMessage;
		BaseToastV.getInstance(AppSystem.getInstance().getContext()).showToastShort(text);
	}
}
