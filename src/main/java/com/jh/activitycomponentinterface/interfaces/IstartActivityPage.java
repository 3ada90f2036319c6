package com.jh.activitycomponentinterface.interfaces;

import android.content.Context;

/**
 * Opens the main page of the activity component.
 */
public interface IstartActivityPage {
	/**
	 * The context may be any Context from which the page is started.
	 */
	void startActivityPage(Context context);
}
