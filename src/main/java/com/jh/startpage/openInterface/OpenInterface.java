package com.jh.startpage.openInterface;

import com.jh.startpage.activity.InitAcitivity;

/**
 * Lets other components restart the app from its start page.
 */
public class OpenInterface {
	private static OpenInterface instance;

	/**
	 * Synchronized, so concurrent first calls still share one instance.
	 */
	public static synchronized OpenInterface getInstance() {
		if (instance == null) {
			instance = new OpenInterface();
		}
		return instance;
	}

	/**
	 * @return 启动页Activity
	 */
	public Class<?> getStartActivity() {
		// Always this class; callers build their own Intent from it.
		return InitAcitivity.class;
	}
}
