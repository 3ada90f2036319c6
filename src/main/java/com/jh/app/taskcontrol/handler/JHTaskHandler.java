package com.jh.app.taskcontrol.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

/**
 * Handlers on named background looper threads (one thread per name) and on the main thread.
 */
public class JHTaskHandler {

	private static final HashMap<String, Handler> subThreadHandlers = new HashMap<String, Handler>();
	private static Handler mainHandler;

	/**
	 * There is one started HandlerThread per name, and it is never quit. Asking again with the
	 * same name returns the same handler.
	 */
	public static synchronized Handler getSubThreadHandler(String name) {
		Handler handler = subThreadHandlers.get(name);
		if (handler == null) {
			HandlerThread thread = new HandlerThread(name);
			thread.start();
			// getLooper waits until the started thread has its looper, so start must come first.
			handler = new Handler(thread.getLooper());
			subThreadHandlers.put(name, handler);
		}
		return handler;
	}

	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
