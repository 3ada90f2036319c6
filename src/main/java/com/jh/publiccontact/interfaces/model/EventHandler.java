package com.jh.publiccontact.interfaces.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

/**
 * 联系人模块内的事件分发：监听者按事件类型注册，通知在主线程回调。
 */
public abstract class EventHandler {

	public enum Event {
		onChatChanged, onAdHomeChatChanged, onFriendChanged, onCustomerServiceSceneChanged
	}

	/**
	 * Shared by all instances and guarded by synchronizing on itself; registered handlers stay
	 * reachable until removed.
	 */
	private static final Map<Event, List<EventHandler>> handlers = new EnumMap<Event, List<EventHandler>>(Event.class);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * No-op hooks; subclasses override only the events they register for.
	 */
	public void onChatChanged(Object... args) {
	}

	public void onAdHomeChatChanged(Object... args) {
	}

	public void onFriendChanged(Object... args) {
	}

	public void onCustomerServiceSceneChanged(Object... args) {
	}

	public static void addEventHandler(Event[] events, EventHandler handler) {
		if (events == null || handler == null) {
			return;
		}
		synchronized (handlers) {
			for (Event event : events) {
				List<EventHandler> list = handlers.get(event);
				if (list == null) {
					list = new ArrayList<EventHandler>();
					handlers.put(event, list);
				}
				// Registering the same handler twice for an event has no effect.
				if (!list.contains(handler)) {
					list.add(handler);
				}
			}
		}
	}

	public static void removeEventHandler(Event[] events, EventHandler handler) {
		if (events == null || handler == null) {
			return;
		}
		synchronized (handlers) {
			for (Event event : events) {
				List<EventHandler> list = handlers.get(event);
				if (list != null) {
					list.remove(handler);
				}
			}
		}
	}

	public static void notifyEvent(final Event event, final Object... args) {
		final List<EventHandler> targets;
		synchronized (handlers) {
			List<EventHandler> list = handlers.get(event);
			if (list == null || list.isEmpty()) {
				return;
			}
			// Copy the list so handlers can register or unregister during dispatch, and so the
			// lock is not held while they run.
			targets = new ArrayList<EventHandler>(list);
		}
		Runnable dispatch = new Runnable() {
			@Override
			public void run() {
				for (EventHandler handler : targets) {
					handler.dispatch(event, args);
				}
			}
		};
		// On the main thread the handlers run before notifyEvent returns; from other threads they
		// run later, posted to the main looper.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dispatch.run();
		} else {
			mainHandler.post(dispatch);
		}
	}

	private void dispatch(Event event, Object... args) {
		switch (event) {
		case onChatChanged:
			onChatChanged(args);
			break;
		case onAdHomeChatChanged:
			onAdHomeChatChanged(args);
			break;
		case onFriendChanged:
			onFriendChanged(args);
			break;
		case onCustomerServiceSceneChanged:
			onCustomerServiceSceneChanged(args);
			break;
		}
	}
}
