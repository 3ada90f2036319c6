/*
 * Abstract task base whose getPriority always returns PRIORITY_DELAY (1), the lowest of the four
 * levels.
 */
package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.constants.TaskConstants;

/**
 * 延时任务
 */
public abstract class DelayTask extends JHBaseTask {

	@Override
	protected int getPriority() {
		return TaskConstants.TaskPriority.PRIORITY_DELAY;
	}

}
