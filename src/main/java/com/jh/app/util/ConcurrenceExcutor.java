package com.jh.app.util;

import android.os.Handler;
import android.os.Looper;

import com.jh.exception.JHException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs BaseTasks with at most a given number at the same time; waiting tasks keep their order
 * (addTaskFirst puts one at the head). Results are delivered on the main thread.
 */
public class ConcurrenceExcutor {

	private static ConcurrenceExcutor instance;
	/**
	 * All instances share one cached pool. The per-instance limit is maxRunning, not the pool
	 * size.
	 */
	private static final ExecutorService threads = Executors.newCachedThreadPool();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final int maxRunning;
	private final LinkedList<BaseTask> waiting = new LinkedList<BaseTask>();
	private final List<BaseTask> running = new ArrayList<BaseTask>();
	private AllTaskFinish taskFinishCallBack;

	public ConcurrenceExcutor(int maxRunning) {
		// A limit below 1 becomes 1, so schedule can always start a task.
		this.maxRunning = maxRunning < 1 ? 1 : maxRunning;
	}

	public static synchronized ConcurrenceExcutor getInstance() {
		if (instance == null) {
			instance = new ConcurrenceExcutor(5);
		}
		return instance;
	}

	public void setTaskFinishCallBack(AllTaskFinish taskFinishCallBack) {
		this.taskFinishCallBack = taskFinishCallBack;
	}

	public void appendTask(BaseTask task) {
		addTask(task, false);
	}

	public void addTask(BaseTask task) {
		addTask(task, false);
	}

	public void addTaskFirst(BaseTask task) {
		addTask(task, true);
	}

	/**
	 * Tasks are compared with equals against both waiting and running tasks.
	 */
	public void executeTaskIfNotExist(BaseTask task) {
		if (!hasTask(task)) {
			addTask(task, false);
		}
	}

	public synchronized boolean hasTask(BaseTask task) {
		return waiting.contains(task) || running.contains(task);
	}

	/** Removes a waiting task and marks it (or a running one) cancelled. */
	public void cancelTask(BaseTask task) {
		if (task == null) {
			return;
		}
		// The flag is set first, so a task that schedule has already started still skips doTask
		// and its callbacks.
		task.cancel();
		synchronized (this) {
			waiting.remove(task);
		}
	}

	/** Takes a waiting task out of the queue without cancelling it. */
	public synchronized boolean removeTask(BaseTask task) {
		// The task is not marked cancelled, so it can be added again later.
		return waiting.remove(task);
	}

	/** Starts waiting tasks up to the running limit. */
	public void start() {
		schedule();
	}

	/** Drops every waiting task; running ones finish. */
	public synchronized void clearall() {
		// Waiting tasks are cancelled as well as dropped, so any other reference to them reports
		// isCancel.
		for (BaseTask task : waiting) {
			task.cancel();
		}
		waiting.clear();
	}

	private void addTask(BaseTask task, boolean first) {
		if (task == null) {
			return;
		}
		// prepareTask runs on the adding thread before the task is queued, so it always precedes
		// doTask. The finished flag is reset for reuse.
		task.setFinish(false);
		task.prepareTask();
		synchronized (this) {
			if (first) {
				waiting.addFirst(task);
			} else {
				waiting.addLast(task);
			}
		}
		schedule();
	}

	/**
	 * Tasks move from waiting to running under the lock and start outside it, until the limit is
	 * reached or the queue is empty. For example, with a limit of 5, 3 running and 4 waiting, two
	 * tasks start.
	 */
	private void schedule() {
		while (true) {
			final BaseTask task;
			synchronized (this) {
				if (running.size() >= maxRunning || waiting.isEmpty()) {
					return;
				}
				task = waiting.removeFirst();
				running.add(task);
			}
			threads.execute(new Runnable() {
				@Override
				public void run() {
					runTask(task);
				}
			});
		}
	}

	private void runTask(final BaseTask task) {
		JHException error = null;
		// A task cancelled before it started never runs doTask.
		if (!task.isCancel()) {
			try {
				task.doTask();
			} catch (JHException e) {
				error = e;
			} catch (RuntimeException e) {
				error = new JHException(e);
			}
		}
		final JHException exception = error;
		synchronized (this) {
			// The task leaves running before its result is posted, so the next task can start
			// while success or fail is still pending on the main thread.
			running.remove(task);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// A cancelled task gets neither success nor fail, but it is still marked
					// finished.
					if (!task.isCancel()) {
						// fail is also called when doTask set successFlag to false without
						// throwing. The exception is then null.
						if (exception == null && task.isSuccess()) {
							task.success();
						} else {
							task.fail(exception);
						}
					}
				} finally {
					task.setFinish(true);
				}
				boolean allDone;
				synchronized (ConcurrenceExcutor.this) {
					// This check runs after the task's own callback, so tasks added from success
					// or fail count as pending.
					allDone = running.isEmpty() && waiting.isEmpty();
				}
				AllTaskFinish callBack = taskFinishCallBack;
				if (allDone && callBack != null) {
					callBack.finish();
				}
			}
		});
		schedule();
	}
}
