package com.jh.menu.view.linear;

import java.util.ArrayList;

/**
 * Keeps the menu views that show red points and pressed states, and tells them which item was
 * pressed.
 */
public class RedPointNotifier {
	private static RedPointNotifier instance;
	private final ArrayList<INotifyRedPoint> listeners = new ArrayList<INotifyRedPoint>();

	public static synchronized RedPointNotifier getInstance() {
		if (instance == null) {
			instance = new RedPointNotifier();
		}
		return instance;
	}

	public synchronized void addListener(INotifyRedPoint listener) {
		// Null and already-registered listeners are ignored, so each view is told once per press.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(INotifyRedPoint listener) {
		listeners.remove(listener);
	}

	public synchronized void notifyPress(String businessId) {
		// Iterating a copy lets a listener add or remove listeners while it is notified; the lock
		// is reentrant on the same thread.
		for (INotifyRedPoint listener : new ArrayList<INotifyRedPoint>(listeners)) {
			listener.notifyPress(businessId);
		}
	}
}
