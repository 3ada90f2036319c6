package com.jh.goodslisttemplate.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen facts for the template views (a footer spans the whole screen width).
 */
public class BaseUtils {
	private static BaseUtils mInstance = null;
	private Context context;

	private BaseUtils(Context context) {
		// Keeps the application context where there is one, so the singleton doesn't hold an
		// Activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * The first caller's context is kept; later arguments are ignored.
	 */
	public static BaseUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new BaseUtils(context);
		}
		return mInstance;
	}

	/**
	 * Width of the screen in pixels.
	 */
	public int getScreenWidth() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels;
	}
}
