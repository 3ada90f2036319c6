package com.jh.log.kernel;

import android.util.Log;

/**
 * Reports faults of the logging system itself.
 */
public class Kernel {

	/**
	 * Goes straight to logcat, so faults in the logger cannot loop back into it.
	 */
	private static final String TAG = "JHLogKernel";

	public static void logError(String message) {
		Log.e(TAG, message);
	}

	public static void logError(String message, Throwable t) {
		Log.e(TAG, message, t);
	}
}
