package com.jh.app.util;

/**
 * Called on the main thread when an excutor has no running and no waiting task left.
 */
public interface AllTaskFinish {
	/**
	 * Called after every task whose callback leaves nothing running or waiting, so it can run more
	 * than once.
	 */
	void finish();
}
