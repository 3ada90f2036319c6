package com.jh.common.appmanager;

import android.content.Context;

/** Told when the app is found invalid and when it is valid again. */
public interface IAppInvalid {
	/**
	 * Both calls receive the context to act in.
	 */
	void invalid(Context context);

	void revalid(Context context);
}
