package com.jh.ccp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络与锁屏状态，另加是否在用 WiFi。
 */
public class NetUtils extends com.jh.publiccontact.util.NetUtils {

	public static boolean isUseWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// False with no active network or an unconnected one. Mobile data counts as not WiFi.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
