/*
 * Task exception for a task that ran too long; getDefaultMessage overrides the parent's default
 * with a fixed running-timeout text.
 */
package com.jh.app.taskcontrol.exception;

public class JHTaskRunningTimeOutException extends JHTaskException {

	private static final long serialVersionUID = 1L;
	private static final String TASK_RUNNING_TIMEOUT_EXCEPTION = "taskrunningtimeoutexception";

	@Override
	public String getDefaultMessage() {
		return TASK_RUNNING_TIMEOUT_EXCEPTION;
	}
}
