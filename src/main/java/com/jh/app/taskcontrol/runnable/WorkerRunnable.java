package com.jh.app.taskcontrol.runnable;

import com.jh.app.taskcontrol.JHBaseTask;

/**
 * Queue entry of the task pool: higher priority first, then by order (smaller first).
 */
public abstract class WorkerRunnable implements Runnable, Comparable<WorkerRunnable> {

	private final JHBaseTask task;
	private final int priority;
	private final long order;

	public WorkerRunnable(JHBaseTask task, int priority, long order) {
		this.task = task;
		this.priority = priority;
		this.order = order;
	}

	public JHBaseTask getTask() {
		return task;
	}

	@Override
	public int compareTo(WorkerRunnable another) {
		if (priority != another.priority) {
			// Higher priority sorts first. For example, priority 5 comes before priority 3.
			return priority > another.priority ? -1 : 1;
		}
		// Within a priority, the smaller order comes first: -2, then -1, then 1. Equal orders
		// compare as 0 and leave the queue free to pick either.
		return order < another.order ? -1 : (order == another.order ? 0 : 1);
	}
}
