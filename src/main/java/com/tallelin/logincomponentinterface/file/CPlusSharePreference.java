package com.tallelin.logincomponentinterface.file;

import android.content.Context;

/**
 * The C+ login preferences under the name the login component's callers use; the same preferences
 * file ("cplus_sp") as com.jh.common.utils.CPlusSharePreference, whose reads and writes it shares.
 */
public class CPlusSharePreference extends com.jh.common.utils.CPlusSharePreference {
	/**
	 * One instance per process, built with the first context passed in; contexts from later calls
	 * are not used.
	 */
	private static CPlusSharePreference mInstance;

	private CPlusSharePreference(Context context) {
		super("cplus_sp", context);
	}

	public static synchronized CPlusSharePreference getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new CPlusSharePreference(context);
		}
		return mInstance;
	}
}
