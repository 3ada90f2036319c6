package com.jh.app.taskcontrol;

import com.jh.app.taskcontrol.exception.JHTaskCancelException;
import com.jh.app.taskcontrol.exception.JHTaskRunningTimeOutException;
import com.jh.app.taskcontrol.handler.JHTaskHandler;
import com.jh.app.taskcontrol.runnable.WorkerRunnable;
import com.jh.exception.JHException;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs JHBaseTasks on a priority-ordered thread pool and delivers success / fail on the main
 * thread. A task with a running time-out fails with JHTaskRunningTimeOutException when doTask
 * takes longer.
 */
public class JHTaskExecutor {

	private static final int POOL_SIZE = 5;
	private static JHTaskExecutor instance;

	/**
	 * The duplicate check in addTaskFirst casts every queued entry to WorkerRunnable, so only
	 * WorkerRunnables may go into this queue. The queue orders them by WorkerRunnable.compareTo.
	 */
	private final PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<Runnable>();
	/**
	 * Core size equals max size and the queue is unbounded, so the pool never grows past 5
	 * threads. Extra tasks wait in priority order.
	 */
	private final ThreadPoolExecutor pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS, queue);
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private final AtomicLong order = new AtomicLong();
	private final AtomicLong firstOrder = new AtomicLong();

	private JHTaskExecutor() {
		// Idle core threads end after the 30-second keep-alive, so an idle executor holds no
		// threads.
		pool.allowCoreThreadTimeOut(true);
	}

	public static synchronized JHTaskExecutor getInstance() {
		if (instance == null) {
			instance = new JHTaskExecutor();
		}
		return instance;
	}

	public void addTask(JHBaseTask task) {
		addTaskFirst(task, false);
	}

	/**
	 * Queues the task; with isFirst it goes before the waiting tasks of its priority.
	 */
	public void addTaskFirst(final JHBaseTask task, boolean isFirst) {
		if (task == null) {
			return;
		}
		// Only waiting tasks are compared, using equals. A task that is already running has left
		// the queue, so an equal task can still be added.
		if (!task.isCanMulInvoked()) {
			for (Runnable runnable : queue) {
				if (task.equals(((WorkerRunnable) runnable).getTask())) {
					return;
				}
			}
		}
		task.onPreExecute();
		// Normal adds get orders 1, 2, 3…; first adds get -1, -2, -3…. Smaller orders run first,
		// so the latest isFirst task of a priority runs before earlier ones.
		long taskOrder = isFirst ? -firstOrder.incrementAndGet() : order.incrementAndGet();
		pool.execute(new WorkerRunnable(task, task.getPriority(), taskOrder) {
			@Override
			public void run() {
				runTask(task);
			}
		});
	}

	private void runTask(final JHBaseTask task) {
		// One flag per run, shared by the worker and the timer, so only one of result and time-out
		// is delivered.
		final AtomicBoolean reported = new AtomicBoolean(false);
		try {
			if (task.isCancel()) {
				deliver(task, reported, new JHTaskCancelException());
				return;
			}
			long timeOut = task.getTaskRunningTimeOut();
			if (timeOut > 0) {
				final Thread worker = Thread.currentThread();
				// This timer task is not cancelled when doTask ends early. It then finds reported
				// already set and does nothing.
				timer.schedule(new Runnable() {
					@Override
					public void run() {
						if (deliver(task, reported, new JHTaskRunningTimeOutException())) {
							// The interrupt is sent only when the time-out was the delivered
							// outcome. doTask stops only if it reacts to interrupts, and its later
							// result is dropped.
							worker.interrupt();
						}
					}
				}, timeOut, TimeUnit.MILLISECONDS);
			}
			JHException error = null;
			try {
				task.doTask();
			} catch (JHException e) {
				error = e;
			} catch (RuntimeException e) {
				// Unchecked exceptions are wrapped so they end in fail instead of escaping into
				// the pool thread. Errors are not caught.
				error = new JHException(e);
			}
			// A cancel during doTask turns a success into a cancel failure. An error thrown by
			// doTask keeps precedence.
			if (task.isCancel() && error == null) {
				error = new JHTaskCancelException();
			}
			deliver(task, reported, error);
		} finally {
			// The block is released on every path, including the early cancel return and
			// exceptions.
			if (task instanceof BlockSupportTask) {
				((BlockSupportTask) task).releaseBlock();
			}
		}
	}

	/** Posts success (error null) or fail once per task; returns false if already reported. */
	private boolean deliver(final JHBaseTask task, AtomicBoolean reported, final JHException error) {
		// compareAndSet makes delivery happen at most once, even when the worker and timer threads
		// race.
		if (!reported.compareAndSet(false, true)) {
			return false;
		}
		JHTaskHandler.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					task.success();
				} else {
					task.fail(error.getMessage());
				}
			}
		});
		return true;
	}
}
