package com.jh.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * One reused Toast for the application; may be called from any thread.
 */
public class BaseToastV {

	private static BaseToastV instance;
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Toast toast;

	private BaseToastV(Context context) {
		// The application context is kept so the singleton does not hold on to the first caller's
		// activity. The given context is used when there is none.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized BaseToastV getInstance(Context context) {
		if (instance == null) {
			instance = new BaseToastV(context);
		}
		return instance;
	}

	public void showToastShort(String text) {
		show(text, Toast.LENGTH_SHORT);
	}

	public void showToastLong(String text) {
		show(text, Toast.LENGTH_LONG);
	}

	public void showToastShort(int resId) {
		show(context.getString(resId), Toast.LENGTH_SHORT);
	}

	public void showToastLong(int resId) {
		show(context.getString(resId), Toast.LENGTH_LONG);
	}

	private void show(final String text, final int duration) {
		// Calls from other threads are re-posted to the main thread. The toast field is only
		// touched there, so it needs no lock.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					show(text, duration);
				}
			});
			return;
		}
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			// The single Toast has its text and duration replaced in place rather than stacking
			// new toasts.
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
