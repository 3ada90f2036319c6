package com.jh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jh.common.app.application.AppSystem;

/**
 * Preferences of the web pages: the custom page (url and name) and the cached order status of
 * the web views.
 */
public class WebSpUtil {

	private static final String PREFERENCES = "webSp";
	private static final String CUSTOM_URL = "custom_url";
	private static final String CUSTOM_NAME = "custom_name";
	private static final String ORDER_STATUS = "order_status";
	private static WebSpUtil instance;
	private final SharedPreferences preferences;

	private WebSpUtil(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static synchronized WebSpUtil getInstance() {
		if (instance == null) {
			// The preferences are opened once, with AppSystem's context, so that context must
			// exist before the first call.
			instance = new WebSpUtil(AppSystem.getInstance().getContext());
		}
		return instance;
	}

	public void setCustom_url(String url) {
		preferences.edit().putString(CUSTOM_URL, url).commit();
	}

	public String getCustom_url() {
		// Returns "" when no custom page is stored.
		return preferences.getString(CUSTOM_URL, "");
	}

	public void setCustom_name(String name) {
		preferences.edit().putString(CUSTOM_NAME, name).commit();
	}

	public void clearCustom() {
		// Url and name are removed in one edit, so neither stays without the other.
		preferences.edit().remove(CUSTOM_URL).remove(CUSTOM_NAME).commit();
	}

	public void clearOrderStatus() {
		// Only the order status goes; the custom page stays.
		preferences.edit().remove(ORDER_STATUS).commit();
	}
}
