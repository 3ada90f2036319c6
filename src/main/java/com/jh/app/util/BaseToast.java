package com.jh.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast built for one message: getInstance(context, text).show().
 */
public class BaseToast {

	private final Toast toast;

	private BaseToast(Context context, CharSequence text) {
		// The toast is built at construction. Each getInstance makes a new toast, so several can
		// queue up.
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	public static BaseToast getInstance(Context context, String text) {
		return new BaseToast(context, text);
	}

	public static BaseToast getInstance(Context context, int resId) {
		// The resource is resolved with the given context.
		return new BaseToast(context, context.getString(resId));
	}

	public void show() {
		toast.show();
	}
}
