/*
 * Holds web view state in a private preferences file: a page-invalid flag, a mall info string, and
 * the last location as JSON together with the time it was saved. The single instance is created
 * lazily under a lock, using the application context from AppSystem, so callers need not pass a
 * context. Every write uses commit, so it finishes before the call returns.
 */
package com.jh.jhwebview.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.jh.jhwebview.location.LocationForWebDTO;
import com.jh.util.GsonUtil;

public class WebviewSharepreferencesUtil {

	private static WebviewSharepreferencesUtil webviewSharepreferencesUtil;

	/**
	 * Lock object that guards creation of the single instance.
	 */
	private static Object object = new Object();

	SharedPreferences sp;
	private final String FILENAME = "jhwebviewSharedPreferences";
	private final String PAGEINVALID = "pageInvilid";
	private final String MALLINFO = "mallInfo";
	private static final String LOCATION_INFO = "locationinfo";
	private static final String LOCATION_INFO_LASTTIME = "locationinfolasttime";
	private WebviewSharepreferencesUtil(Context context) {
		sp = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
	}

	public static WebviewSharepreferencesUtil getInstace() {
		synchronized (object) {
			if (webviewSharepreferencesUtil == null) {
				webviewSharepreferencesUtil = new WebviewSharepreferencesUtil(
						AppSystem.getInstance().getContext());
			}
			return webviewSharepreferencesUtil;
		}

	}

	public void setPageInvalid() {
		// The flag can only be set to true here. No method in this class clears it.
		sp.edit().putBoolean(PAGEINVALID, true).commit();
	}

	public boolean getPageInvalid() {
		return sp.getBoolean(PAGEINVALID, false);
	}

	public void setMallInfo(String mailInfo) {

		sp.edit().putString(MALLINFO, mailInfo).commit();
	}

	public String getMallInfo() {
		// Returns an empty string, not null, when no mall info was saved.
		return sp.getString(MALLINFO, "");
	}
	
	
	public void saveLocationInfo(LocationForWebDTO locationForWebDTO){
		SharedPreferences.Editor editor = sp.edit();
		// The location JSON and its timestamp go into one editor and one commit, so the stored
		// time always belongs to the stored location.
		editor.putString(LOCATION_INFO, GsonUtil.format(locationForWebDTO));
		editor.putLong(LOCATION_INFO_LASTTIME, System.currentTimeMillis());
		editor.commit();
	}
	public LocationForWebDTO getLastLocationInfo(){
		String locationinfo = sp.getString(LOCATION_INFO, null);
		LocationForWebDTO locationForWebDTO = null;
		// A missing or empty entry yields null without parsing.
		if(!TextUtils.isEmpty(locationinfo)){
			locationForWebDTO = GsonUtil.parseMessage(locationinfo, LocationForWebDTO.class);
		}
		return locationForWebDTO;
	}
	
	public long getLocationInfoLastTime(){
		// Returns 0 when no location was ever saved. Compared with a current time, that makes the
		// entry look very old.
		return sp.getLong(LOCATION_INFO_LASTTIME, 0);
	}

}
