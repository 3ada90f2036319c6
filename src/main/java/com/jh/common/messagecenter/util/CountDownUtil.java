package com.jh.common.messagecenter.util;

import android.os.Handler;
import android.os.Looper;

/** Counts down a timeout (in seconds) for a request and calls back when it runs out. */
public class CountDownUtil {
	private static CountDownUtil instance;
	/**
	 * Bound to the main looper, so timeOut() always runs on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int timeOut = 10;
	private TimeOutCallBack timeOutCallBack;
	private boolean alive;
	private final Runnable timeOutRunnable = new Runnable() {
		@Override
		public void run() {
			alive = false;
			if (timeOutCallBack != null) {
				timeOutCallBack.timeOut();
			}
		}
	};

	public interface TimeOutCallBack {
		void timeOut();
	}

	public static synchronized CountDownUtil getInstance() {
		if (instance == null) {
			instance = new CountDownUtil();
		}
		return instance;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setTimeOutCallBack(TimeOutCallBack timeOutCallBack) {
		this.timeOutCallBack = timeOutCallBack;
	}

	public synchronized void startTime() {
		// Only one countdown is pending at a time; starting again restarts it from the full
		// timeout.
		handler.removeCallbacks(timeOutRunnable);
		alive = true;
		// Seconds to milliseconds as a long: the default 10 gives 10000 ms. A new setTimeOut
		// applies from the next start.
		handler.postDelayed(timeOutRunnable, timeOut * 1000L);
	}

	public synchronized void stopTime() {
		handler.removeCallbacks(timeOutRunnable);
		alive = false;
	}

	public boolean isAlive() {
		return alive;
	}
}
