package com.jh.common.messagecenter;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's settings for receiving messages: push and feedback switches, quiet hours. */
public class MesReceiveControlPre {
	private static MesReceiveControlPre instance;
	private final SharedPreferences preferences;

	private MesReceiveControlPre(Context context) {
		// Uses the application context, so the singleton keeps no screen alive.
		preferences = context.getApplicationContext().getSharedPreferences("mesReceiveControl", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads cannot create two instances. Only the first context given
	 * is used.
	 */
	public static synchronized MesReceiveControlPre getInstance(Context context) {
		if (instance == null) {
			instance = new MesReceiveControlPre(context);
		}
		return instance;
	}

	public void setPushMessageEnable(boolean enable) {
		// commit writes before returning, so a read made right after it sees the new value.
		preferences.edit().putBoolean("pushMessageEnable", enable).commit();
	}

	public void setFeedbackMessageEnable(boolean enable) {
		preferences.edit().putBoolean("feedbackMessageEnable", enable).commit();
	}

	/** Hours in which notifications may sound, "HH:mm-HH:mm"; null when never set. */
	public String getNotificationTime() {
		return preferences.getString("notificationTime", null);
	}

	public void setNotificationTime(String time) {
		preferences.edit().putString("notificationTime", time).commit();
	}
}
