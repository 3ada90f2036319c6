package com.jh.common.hardware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/** Facts about the device: screen, ids and network. */
public class HardwareInfo {
	private final Context context;

	public HardwareInfo(Context context) {
		this.context = context;
	}

	private DisplayMetrics getMetrics() {
		return context.getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return getMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getMetrics().heightPixels;
	}

	/** "width*height" in pixels. */
	public String getScreenResolution() {
		// E.g. "1080*1920".
		return getScreenWidth() + "*" + getScreenHeight();
	}

	/** The phone's device id, else the Android id. */
	public String getDeviceId() {
		String id = null;
		try {
			// getDeviceId needs the phone-state permission; without it the SecurityException is
			// caught and the Android id is used instead.
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = manager == null ? null : manager.getDeviceId();
		} catch (SecurityException e) {
			id = null;
		}
		if (id == null) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Never null: an empty string when neither id is available.
		return id == null ? "" : id;
	}

	public String getMacAddress() {
		// The Wi-Fi service is taken from the application context, not from the given one.
		WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager == null ? null : manager.getConnectionInfo();
		String mac = info == null ? null : info.getMacAddress();
		// Never null: an empty string when Wi-Fi or its connection info is unavailable.
		return mac == null ? "" : mac;
	}

	/** "wifi", "mobile" (with its subtype name) or "none". */
	public String getNetType() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		// Any connected type other than Wi-Fi counts as mobile. E.g. "mobile_LTE", or plain
		// "mobile" when the subtype name is null or empty.
		return info.getSubtypeName() == null || info.getSubtypeName().length() == 0 ? "mobile"
				: "mobile_" + info.getSubtypeName();
	}
}
