package com.jh.publiccomtactinterface.event;

import android.app.Activity;

/**
 * Asks to open the page where the user sets his own information, from the given activity.
 */
public class ContactSetUserInfoEvent {
	/**
	 * Held strongly, so an event kept after the activity ends keeps it from being freed.
	 */
	private Activity context;

	public Activity getContext() {
		return context;
	}

	public void setContext(Activity context) {
		this.context = context;
	}
}
