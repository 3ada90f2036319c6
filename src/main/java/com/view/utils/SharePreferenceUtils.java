/*
 * Stores and reads the news-activity list text in a preferences file named NewsActive under a
 * single key. getNewsActive returns an empty string when nothing is stored.
 */
package com.view.utils;

import android.content.Context;

import com.jh.persistence.file.PreferencesWrapper;

public class SharePreferenceUtils extends PreferencesWrapper {
	private static final String NEWSACTIVE = "NewsActive";
	private static SharePreferenceUtils mInstance;
	private String newsActiveKey = "requstCode";

	protected SharePreferenceUtils(String preferenceName, Context context) {
		super(preferenceName, context);
	}

	/**
	 * The first call's context creates the single instance; later calls ignore their context
	 * argument.
	 */
	public static SharePreferenceUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SharePreferenceUtils(NEWSACTIVE, context);
			return mInstance;
		} else {
			return mInstance;
		}

	}

	public void saveNewsActive(String json) {
		saveString(newsActiveKey, json);
	}

	public String getNewsActive() {
		return getString(newsActiveKey, "");
	}

}
