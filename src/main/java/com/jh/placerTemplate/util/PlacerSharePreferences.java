/*
 * Keeps a single app-wide wrapper over the placer_share preferences file, created lazily with the
 * application context. Its only stored value is a flag telling whether layout data has already
 * been saved.
 */
package com.jh.placerTemplate.util;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.persistence.file.PreferencesWrapper;

public class PlacerSharePreferences extends PreferencesWrapper {

	private static final String PLACER_SHARE = "placer_share";

	private static PlacerSharePreferences mInstance;
	private static Context context;

	protected PlacerSharePreferences(String spName, Context context) {
		super(spName, context);
	}

	public static PlacerSharePreferences getInstance() {
		if (mInstance == null) {
			context = AppSystem.getInstance().getContext();
			mInstance = new PlacerSharePreferences(PLACER_SHARE, context);
		}
		return mInstance;
	}

	/**
	 * 返回是否已有布局数据
	 * 
	 * @return 是否已有布局的布尔值
	 */
	public boolean isHaveLayout() {
		// Reads through the static instance rather than this, so getInstance must already have
		// created it.
		return mInstance.getBoolean("isHaveLayout", false);
	}

	/**
	 * 保存是否已有布局数据
	 * 
	 * @param s 是否已有布局的布尔值
	 */
	public void saveHaveLayout(boolean s) {
		mInstance.saveBoolean("isHaveLayout", s);
	}

}
