package com.jh.publiccomtactinterface.event;

import android.content.Context;

/**
 * Asks to open the page where the user sets who may see his information.
 */
public class SetVisibilityPageEvent {
	/**
	 * This can be any Context; starting a page from one that is not an activity needs
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
