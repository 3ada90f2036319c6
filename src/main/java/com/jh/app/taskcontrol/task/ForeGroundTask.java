/*
 * Abstract task base whose getPriority always returns PRIORITY_FOREGROUND (3), one level below
 * immediate.
 */
package com.jh.app.taskcontrol.task;

import com.jh.app.taskcontrol.JHBaseTask;
import com.jh.app.taskcontrol.constants.TaskConstants;

/**
 * 前台任务
 */
public abstract class ForeGroundTask extends JHBaseTask {

	@Override
	protected int getPriority() {
		return TaskConstants.TaskPriority.PRIORITY_FOREGROUND;
	}

}
