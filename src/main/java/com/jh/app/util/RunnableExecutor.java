package com.jh.app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs plain Runnables on a fixed number of background threads.
 */
public class RunnableExecutor {

	private static RunnableExecutor instance;
	private final ExecutorService executor;

	public RunnableExecutor(int threadCount) {
		// The thread count is fixed. Further runnables wait in the executor's queue.
		executor = Executors.newFixedThreadPool(threadCount);
	}

	public static synchronized RunnableExecutor getInstance() {
		if (instance == null) {
			// The shared instance has 5 threads. Callers can still build their own instances.
			instance = new RunnableExecutor(5);
		}
		return instance;
	}

	public void executeTask(Runnable runnable) {
		executor.execute(runnable);
	}
}
