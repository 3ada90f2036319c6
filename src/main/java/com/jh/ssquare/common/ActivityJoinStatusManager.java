package com.jh.ssquare.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered screens that the user joined an activity, so they reload their lists.
 */
public class ActivityJoinStatusManager {
	private static ActivityJoinStatusManager instance;
	/**
	 * Guarded by this object's lock.
	 */
	private List<IActivityJoinStatusUpdate> listeners = new ArrayList<IActivityJoinStatusUpdate>();

	public interface IActivityJoinStatusUpdate {
		void update();
	}

	public static synchronized ActivityJoinStatusManager getInstance() {
		if (instance == null) {
			instance = new ActivityJoinStatusManager();
		}
		return instance;
	}

	public synchronized void register(IActivityJoinStatusUpdate listener) {
		// A screen registered twice is still updated only once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unRegister(IActivityJoinStatusUpdate listener) {
		listeners.remove(listener);
	}

	/** Called when a join was recorded. */
	public void notifyUpdate() {
		List<IActivityJoinStatusUpdate> copy;
		// Listeners run on a copy outside the lock, so one may unRegister itself during update
		// without breaking the loop.
		synchronized (this) {
			copy = new ArrayList<IActivityJoinStatusUpdate>(listeners);
		}
		for (IActivityJoinStatusUpdate listener : copy) {
			listener.update();
		}
	}
}
