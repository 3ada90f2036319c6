/*
 * Keeps one integer request code in a preference file named "webview", reached through a lazily
 * created single instance. An unset code reads as -1, and logoutClear writes that same -1 back.
 */
package com.jh.jhwebview.utils;

import android.content.Context;

import com.jh.persistence.file.PreferencesWrapper;

/**
 * webview页面跳转到h5页面操作码值
 */
public class SharePreferenceUtils extends PreferencesWrapper {

	private static SharePreferenceUtils mInstance;

	private static final String webview = "webview";
	private String requstCode = "requstCode";

	protected SharePreferenceUtils(String name, Context context) {
		super(name, context);
	}

	/**
	 * 
	 * 函数介绍：获取全局唯一一份对象
	 */
	public static SharePreferenceUtils getInstance(Context context) {
		// Not synchronized. The context of the first caller is the one the instance keeps.
		if (mInstance == null) {
			mInstance = new SharePreferenceUtils(webview, context);
		}
		return mInstance;
	}

	public void logoutClear() {
		saveRequstCode(-1);
	}

	public void saveRequstCode(int id) {
		saveInt(requstCode, id);
	}

	public int getRequstCode() {
		// Returns -1 when nothing was saved, which matches the value logoutClear stores.
		return getInt(requstCode, -1);

	}

}
