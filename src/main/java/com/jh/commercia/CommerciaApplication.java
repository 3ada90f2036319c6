package com.jh.commercia;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.commercia.Interface.ILoadFinish;
import com.jh.commercia.bean.User;

/**
 * State the business-news pages share: the application context, the user's last position, the
 * host's load-finish listener and the part a notification opened.
 */
public class CommerciaApplication {
	/** The application context. */
	public static Context mInstance = AppSystem.getInstance().getContext();
	private static CommerciaApplication instance;
	/** The part of the news item a notification opened. */
	public static String notificationPartID;
	private static User user;
	private double latitude;
	private double longitude;
	private ILoadFinish loadFinish;

	/**
	 * Only the first call sets the stored context; later calls ignore their context argument.
	 */
	public static synchronized CommerciaApplication getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			// Prefers the application context so no activity is held in a static field, and falls
			// back to the given context when that returns null.
			mInstance = app != null ? app : context;
			instance = new CommerciaApplication();
		}
		return instance;
	}

	/** The signed-in user as saved by the host (see User.setUserPreferences). */
	public static synchronized User getUser() {
		// Created on first access, so callers never get a null User.
		if (user == null) {
			user = new User();
		}
		return user;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Both coordinates are set together; each reads 0 until this is called.
	 */
	public void setLocationInfo(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public ILoadFinish getLoadFinish() {
		return loadFinish;
	}

	public void setILoadFinish(ILoadFinish loadFinish) {
		this.loadFinish = loadFinish;
	}
}
