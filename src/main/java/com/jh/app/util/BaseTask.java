package com.jh.app.util;

import android.content.Context;

import com.jh.exception.JHException;

/**
 * Unit of background work for the excutors: prepareTask runs on the adding thread, doTask on a
 * worker thread, success / fail on the main thread.
 */
public abstract class BaseTask {

	/**
	 * These flags are volatile because they are written on the main or adding thread and read on
	 * worker threads.
	 */
	private volatile boolean cancel;
	private volatile boolean finish;
	private volatile boolean successFlag = true;

	public void prepareTask(Void... params) {
	}

	public abstract void doTask() throws JHException;

	public void success() {
	}

	public void fail(String errorMessage) {
	}

	/** Called by the excutor on failure; hands the message on to fail(String). */
	public void fail(JHException e) {
		// A null exception becomes a null message.
		fail(e == null ? null : e.getMessage());
	}

	/** doTask sets false to end as failed without throwing: the excutor then calls fail. */
	public void setSuccessFlag(boolean successFlag) {
		// Adding the task again does not reset this flag. A reused task that set false fails again
		// until it sets true.
		this.successFlag = successFlag;
	}

	public boolean isSuccess() {
		return successFlag;
	}

	/** The context the task works in; tasks that hold one return it. */
	public Context getContext() {
		return null;
	}

	/** Asks the task to stop: runs cancel(), which a task may extend. */
	public void cancelTask() {
		cancel();
	}

	/**
	 * This only sets the flag. doTask must poll isCancel to stop early.
	 */
	public void cancel() {
		cancel = true;
	}

	public boolean isCancel() {
		return cancel;
	}

	public boolean hasFinish() {
		return finish;
	}

	/**
	 * Package-private, so only the excutors set it: false when the task is added, true after its
	 * success or fail.
	 */
	void setFinish(boolean finish) {
		this.finish = finish;
	}
}
