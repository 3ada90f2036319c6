/*
 * Preference store named "scheme" that holds the account and page taken from a scheme link until
 * they are used. Reads default to an empty string, and removeKey deletes one key and commits at
 * once.
 */
package com.jh.common.scheme.utils;

import android.content.Context;

import com.jh.persistence.file.PreferencesWrapper;

/**
 * 保存跳转方案过渡数据
 * <p>
 */
public class SharePreferenceScheme extends PreferencesWrapper {

	private final static String SCHEME = "scheme";

	public final static String ACCOUNT = "account";
	public final static String PAGE = "page";
	public final static String CLEAR = "clear";// 标志是否清除数据
	private static SharePreferenceScheme mInstance;

	protected SharePreferenceScheme(String name, Context context) {
		super(name, context);
	}

	/**
	 * The instance is created lazily on the first call; the context passed on later calls is
	 * ignored.
	 */
	public static SharePreferenceScheme getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SharePreferenceScheme(SCHEME, context);
		}
		return mInstance;
	}

	/*********** account ***********/
	
	public void saveAccount(String _account) {
		saveString(ACCOUNT, _account);
	}
	
	public String getAccount() {
		return getString(ACCOUNT, "");
	}

	/*********** page ***********/
	
	public void savePage(String _page) {
		saveString(PAGE, _page);
	}
	
	public String getPage() {
		return getString(PAGE, "");
	}

	/*********** 根据key 移除数据  ***********/
	
	public void removeKey(String key) {
		remove(key);
		commit();
	}

}
