package com.jh.util;

import android.content.Context;
import android.util.Log;

/**
 * Debug logging to logcat; a named log (newInstance(context, name)) puts its name before each
 * line.
 */
public class LogUtil {

	private static final String TAG = "LogUtil";
	private static LogUtil instance;
	private final String name;

	private LogUtil(String name) {
		this.name = name;
	}

	/**
	 * Created once and shared, with no name; the context is not used.
	 */
	public static synchronized LogUtil newInstance(Context context) {
		if (instance == null) {
			instance = new LogUtil(null);
		}
		return instance;
	}

	public static LogUtil newInstance(Context context, String name) {
		// Every call makes a new named log, and nothing is cached.
		return new LogUtil(name);
	}

	/**
	 * Always logs at debug level under the tag "LogUtil".
	 */
	public static void println(Object message) {
		Log.d(TAG, String.valueOf(message));
	}

	private String text(String message) {
		// For example, name "net" and message "ok" give "[net] ok".
		return name == null ? String.valueOf(message) : "[" + name + "] " + message;
	}

	public void info(String tag, String message) {
		Log.i(tag, text(message));
	}

	public void warn(String tag, String message) {
		Log.w(tag, text(message));
	}

	public void error(String tag, String message) {
		Log.e(tag, text(message));
	}
}
