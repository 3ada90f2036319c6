package com.jh.app.taskcontrol;

import com.jh.app.taskcontrol.callback.ITaskLifeCycle;
import com.jh.app.taskcontrol.constants.TaskConstants;
import com.jh.exception.JHException;

/**
 * Task run by JHTaskExecutor: onPreExecute on the adding thread, doTask on a pool thread, then
 * success or fail on the main thread.
 */
public abstract class JHBaseTask implements ITaskLifeCycle {

	/**
	 * volatile, so a cancel from one thread is seen by the pool thread running doTask.
	 */
	private volatile boolean cancel;

	/** Higher numbers run first (TaskConstants.TaskPriority). */
	protected int getPriority() {
		return TaskConstants.TaskPriority.PRIORITY_NORMAL;
	}

	protected String getmTaskTraget() {
		return TaskConstants.ALL_TASK;
	}

	/** Running time limit in milliseconds; 0 means none. */
	protected long getTaskRunningTimeOut() {
		return 0;
	}

	/** Whether an equal task may be queued while another is still waiting. */
	protected boolean isCanMulInvoked() {
		return false;
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onProgressChanged(Object changedData, int changeType) {
	}

	@Override
	public abstract void doTask() throws JHException;

	@Override
	public void success() {
	}

	@Override
	public void fail(String message) {
	}

	public void cancel() {
		// Only sets the flag and interrupts no thread; doTask can poll isCancel to stop early.
		cancel = true;
	}

	public boolean isCancel() {
		return cancel;
	}
}
