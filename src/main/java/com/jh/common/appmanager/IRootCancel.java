package com.jh.common.appmanager;

/** A screen that can be closed when the app exits. */
public interface IRootCancel {
	/**
	 * Called to close this screen when the app exits.
	 */
	void cancel();
}
