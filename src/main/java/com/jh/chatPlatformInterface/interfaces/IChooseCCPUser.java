package com.jh.chatPlatformInterface.interfaces;

import android.app.Activity;

/**
 * Lets the user pick chat users to send a page (url, title, description and icon) to.
 */
public interface IChooseCCPUser {
	/**
	 * Takes an Activity rather than any Context. The four strings describe the page being shared.
	 */
	void transDiary(Activity context, String url, String title, String description, String icon);
}
