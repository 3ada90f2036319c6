package com.jh.eventControler;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Event bus. A subscriber's public one-argument methods named onEvent (posting thread),
 * onEventMainThread, onEventBackgroundThread and onEventAsync receive post(event) for events of
 * their parameter type (or a subtype); onEventPostPro (returns boolean) receives postEventPro and
 * onEventSync (returns a value) receives postEventSync, both on the posting thread.
 */
public class EventControler {

	private static volatile EventControler defaultInstance;

	/**
	 * Copy-on-write: post iterates a snapshot, so handlers may register or unregister, even on
	 * other threads, while an event is being delivered.
	 */
	private final CopyOnWriteArrayList<Subscription> subscriptions = new CopyOnWriteArrayList<Subscription>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * One thread, so background deliveries posted from the main thread run one at a time, in
	 * posting order.
	 */
	private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Async deliveries may run at the same time, in no set order.
	 */
	private final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

	public static EventControler getDefault() {
		// Double-checked locking; it relies on the volatile field.
		if (defaultInstance == null) {
			synchronized (EventControler.class) {
				if (defaultInstance == null) {
					defaultInstance = new EventControler();
				}
			}
		}
		return defaultInstance;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		public EventControler build() {
			// A separate bus that shares no subscriptions with getDefault.
			return new EventControler();
		}
	}

	public void register(Object subscriber) {
		// A subscriber that already holds a subscription is skipped entirely, so registering twice
		// never doubles deliveries.
		if (subscriber == null || isRegistered(subscriber)) {
			return;
		}
		// The walk goes from the subclass up, so subclass methods are added first, which
		// hasOverride relies on.
		for (Class<?> clazz = subscriber.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
			String className = clazz.getName();
			// Platform classes end the walk; their methods are never scanned.
			if (className.startsWith("java.") || className.startsWith("javax.") || className.startsWith("android.")) {
				break;
			}
			for (Method method : clazz.getDeclaredMethods()) {
				ThreadMode mode = modeOf(method.getName());
				if (mode == null || !Modifier.isPublic(method.getModifiers()) || Modifier.isStatic(method.getModifiers())
						|| method.getParameterTypes().length != 1 || method.isBridge() || method.isSynthetic()
						|| hasOverride(subscriber, method)) {
					continue;
				}
				subscriptions.add(new Subscription(subscriber, method, mode));
			}
		}
	}

	/** No event is kept for later delivery, so this registers like register. */
	public void registerSticky(Object subscriber) {
		register(subscriber);
	}

	public void unregister(Object subscriber) {
		// Removing while iterating is allowed: the loop walks a snapshot.
		for (Subscription subscription : subscriptions) {
			if (subscription.subscriber == subscriber) {
				subscriptions.remove(subscription);
			}
		}
	}

	private boolean isRegistered(Object subscriber) {
		for (Subscription subscription : subscriptions) {
			if (subscription.subscriber == subscriber) {
				return true;
			}
		}
		return false;
	}

	/** Whether any subscriber takes events of this type. */
	public boolean isHasEvent(Class<?> eventType) {
		for (Subscription subscription : subscriptions) {
			// True when the given type is the parameter type or a subtype of it; this includes
			// onEventPostPro and onEventSync subscribers.
			if (subscription.eventType.isAssignableFrom(eventType)) {
				return true;
			}
		}
		return false;
	}

	public void post(final Object event) {
		// Null events are dropped.
		if (event == null) {
			return;
		}
		// Read once per post, before any delivery runs.
		boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
		for (final Subscription subscription : subscriptions) {
			if (!subscription.eventType.isInstance(event)) {
				continue;
			}
			Runnable delivery = new Runnable() {
				@Override
				public void run() {
					invoke(subscription, event);
				}
			};
			switch (subscription.mode) {
			case PostThread:
				delivery.run();
				break;
			case MainThread:
				if (mainThread) {
					delivery.run();
				} else {
					mainHandler.post(delivery);
				}
				break;
			case BackgroundThread:
				// Off the main thread, delivery runs at once on the posting thread.
				if (mainThread) {
					backgroundExecutor.execute(delivery);
				} else {
					delivery.run();
				}
				break;
			case Async:
				asyncExecutor.execute(delivery);
				break;
			default:
				break;
			}
		}
	}

	/** Calls every onEventPostPro for the event; true when one of them returned true. */
	public boolean postEventPro(Object event) {
		boolean handled = false;
		for (Subscription subscription : subscriptions) {
			// Every match is called, even after one returns true; a null event matches nothing and
			// gives false.
			if (subscription.mode == ThreadMode.PostPro && subscription.eventType.isInstance(event)) {
				Object result = invoke(subscription, event);
				if (Boolean.TRUE.equals(result)) {
					handled = true;
				}
			}
		}
		return handled;
	}

	/** Calls every onEventSync for the event and returns their non-null results. */
	public List<Object> postEventSync(Object event) {
		List<Object> results = new ArrayList<Object>();
		for (Subscription subscription : subscriptions) {
			// A null event matches nothing and gives an empty list.
			if (subscription.mode == ThreadMode.Sync && subscription.eventType.isInstance(event)) {
				Object result = invoke(subscription, event);
				if (result != null) {
					results.add(result);
				}
			}
		}
		return results;
	}

	private Object invoke(Subscription subscription, Object event) {
		// The subscriber's own exception is rethrown unwrapped; for a posting-thread delivery it
		// leaves post, and later subscriptions are not reached.
		try {
			return subscription.method.invoke(subscription.subscriber, event);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static ThreadMode modeOf(String name) {
		if ("onEvent".equals(name)) {
			return ThreadMode.PostThread;
		} else if ("onEventMainThread".equals(name)) {
			return ThreadMode.MainThread;
		} else if ("onEventBackgroundThread".equals(name)) {
			return ThreadMode.BackgroundThread;
		} else if ("onEventAsync".equals(name)) {
			return ThreadMode.Async;
		} else if ("onEventPostPro".equals(name)) {
			return ThreadMode.PostPro;
		} else if ("onEventSync".equals(name)) {
			return ThreadMode.Sync;
		}
		return null;
	}

	/** A method overridden lower in the hierarchy is registered once, from the subclass. */
	private boolean hasOverride(Object subscriber, Method method) {
		for (Subscription subscription : subscriptions) {
			if (subscription.subscriber == subscriber && subscription.method.getName().equals(method.getName())
					&& subscription.eventType == method.getParameterTypes()[0]) {
				return true;
			}
		}
		return false;
	}

	private static class Subscription {
		final Object subscriber;
		final Method method;
		final ThreadMode mode;
		final Class<?> eventType;

		Subscription(Object subscriber, Method method, ThreadMode mode) {
			this.subscriber = subscriber;
			this.method = method;
			this.mode = mode;
			this.eventType = method.getParameterTypes()[0];
			// Lets public methods of non-public subscriber classes be invoked.
			method.setAccessible(true);
		}
	}
}
