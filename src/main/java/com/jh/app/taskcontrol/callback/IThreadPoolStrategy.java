/*
 * Strategy for running WorkerRunnables as a group: execute a runnable, say whether it is free, be
 * told each run's outcome, and say whether forced execution is allowed.
 */
package com.jh.app.taskcontrol.callback;

import com.jh.app.taskcontrol.runnable.WorkerRunnable;

/**
 * 线程分组执行策略
 *
 */

public interface IThreadPoolStrategy {

	public void execute(WorkerRunnable runnable);

	public boolean isFree();

	public void exeFinished(boolean isSuccess);

	/** 是否可以强制执行
	 */
	public boolean isCanFroceExec();
}
