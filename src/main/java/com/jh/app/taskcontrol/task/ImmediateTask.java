/*
 * Abstract task base for the highest level: getPriority returns PRIORITY_IMMEDIATE (4), and
 * getTaskRunningTimeOut returns 40000 in place of the inherited running timeout.
 */
package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.constants.TaskConstants;

/**
 * 立即任务
 */
public abstract class ImmediateTask extends JHBaseTask {
	private static final long TASK_RUNNING_TIMEOUT = 40000L;

	@Override
	protected int getPriority() {
		return TaskConstants.TaskPriority.PRIORITY_IMMEDIATE;
	}

	@Override
	protected long getTaskRunningTimeOut() {
		return TASK_RUNNING_TIMEOUT;
	}

}
