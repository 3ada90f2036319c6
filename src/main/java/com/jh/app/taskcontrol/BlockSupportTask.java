package com.jh.app.taskcontrol;

import java.util.concurrent.CountDownLatch;

/**
 * Task that other threads can wait for with unFinishedBlock until its run has ended.
 */
public abstract class BlockSupportTask extends JHBaseTask {

	/**
	 * Count 1: the first releaseBlock frees every waiter, later calls change nothing, and threads
	 * that wait after it return at once.
	 */
	private final CountDownLatch latch = new CountDownLatch(1);

	/** Blocks the calling thread until doTask has returned or thrown. */
	public void unFinishedBlock() {
		try {
			latch.await();
		} catch (InterruptedException e) {
			// Restores the interrupt flag and returns, so after an interrupt the task may still be
			// running.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Package-private, so only code in taskcontrol can release waiters.
	 */
	void releaseBlock() {
		latch.countDown();
	}
}
