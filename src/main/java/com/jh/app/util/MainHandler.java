package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared handler of the main thread.
 */
public class MainHandler {

	private static Handler handler;

	/**
	 * Created lazily, one per process. It posts to the main thread from any thread.
	 */
	public static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}
}
