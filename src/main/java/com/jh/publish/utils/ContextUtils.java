/*
 * Holds one Context per instance, and getContext returns null until setContext is called.
 */
package com.jh.publish.utils;

import android.content.Context;

public class ContextUtils {

	private Context mContext;

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}
	
	
}
