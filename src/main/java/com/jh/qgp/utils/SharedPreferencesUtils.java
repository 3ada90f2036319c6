package com.jh.qgp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the QGP screens: the goods-list filter (shop app name, its position in the list,
 * price range, only-in-stock), the cached shop app name list and the reminder switch.
 */
public class SharedPreferencesUtils {
	private static final String NAME = "QGP_INFO";
	private static final String APP_NAME = "appName";
	private static final String APP_NAME_LIST = "appNameList";
	private static final String APP_NAME_POSITION = "appNamePosition";
	private static final String MAX_PRICE = "maxPrice";
	private static final String MIN_PRICE = "minPrice";
	private static final String ONLY_IN_STOCK = "onlyInStock";
	private static final String REMIND_STATE = "remindState";

	private static SharedPreferencesUtils instance;
	private SharedPreferences sharedPreferences;

	public SharedPreferencesUtils(Context context) {
		// MODE_PRIVATE: only this app can read the file.
		sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two threads cannot build two instances; keeping the application context
	 * means no Activity is held.
	 */
	public static synchronized SharedPreferencesUtils getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferencesUtils(context.getApplicationContext());
		}
		return instance;
	}

	public String getAppName() {
		return sharedPreferences.getString(APP_NAME, null);
	}

	public void setAppName(String appName) {
		// commit writes at once on the calling thread, and its result is ignored.
		sharedPreferences.edit().putString(APP_NAME, appName).commit();
	}

	public String getAppNameList() {
		// A single string; how the list is joined and split is left to the caller.
		return sharedPreferences.getString(APP_NAME_LIST, null);
	}

	public void setAppNameList(String appNameList) {
		sharedPreferences.edit().putString(APP_NAME_LIST, appNameList).commit();
	}

	public int getAppNamePosition() {
		// 0, the first entry, when nothing was stored.
		return sharedPreferences.getInt(APP_NAME_POSITION, 0);
	}

	public void setAppNamePosition(int position) {
		sharedPreferences.edit().putInt(APP_NAME_POSITION, position).commit();
	}

	public String getMaxPrice() {
		// Prices are kept as text and are null when never set, so the caller parses them and
		// handles null.
		return sharedPreferences.getString(MAX_PRICE, null);
	}

	public void setMaxPrice(String maxPrice) {
		sharedPreferences.edit().putString(MAX_PRICE, maxPrice).commit();
	}

	public String getMinPrice() {
		return sharedPreferences.getString(MIN_PRICE, null);
	}

	public void setMinPrice(String minPrice) {
		sharedPreferences.edit().putString(MIN_PRICE, minPrice).commit();
	}

	public boolean getOnlyInStock() {
		return sharedPreferences.getBoolean(ONLY_IN_STOCK, false);
	}

	public void setOnlyInStock(boolean onlyInStock) {
		sharedPreferences.edit().putBoolean(ONLY_IN_STOCK, onlyInStock).commit();
	}

	/**
	 * Whether notifications ring, vibrate and light up; on unless switched off.
	 */
	public boolean getRemindState() {
		return sharedPreferences.getBoolean(REMIND_STATE, true);
	}
}
