package com.jh.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's current network.
 */
public class NetUtils {

	public static final String TYPE_WIFI = "0";
	public static final String TYPE_MOBILE = "1";

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager the device is treated as offline, so callers get "not
		// connected" instead of a crash.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	/** "0" on Wi-Fi, "1" on a mobile network, "" without a connection. */
	public static String getCurrentNetType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Every connected type other than Wi-Fi is reported as TYPE_MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
	}

	/** Name of the connection for the user agent: "wifi", the mobile subtype (e.g. "LTE"), or "none". */
	public static String GetNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Every connected type other than Wi-Fi lands here and is named by its subtype.
		return info.getSubtypeName();
	}
}
