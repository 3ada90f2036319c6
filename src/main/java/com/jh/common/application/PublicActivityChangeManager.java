package com.jh.common.application;

/** Keeps which screen of the app changed (closed) last. */
public class PublicActivityChangeManager {
	private static final PublicActivityChangeManager instance = new PublicActivityChangeManager();
	/**
	 * Written under the instance lock, so the latest call wins.
	 */
	private String lastChangedActivity;

	public static PublicActivityChangeManager getInstance() {
		return instance;
	}

	public synchronized void activityChanged(String activityName) {
		lastChangedActivity = activityName;
	}
}
