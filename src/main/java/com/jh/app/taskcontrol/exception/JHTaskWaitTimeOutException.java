/*
 * Task exception for a task that waited too long; getDefaultMessage overrides the parent's default
 * with a fixed wait-timeout text.
 */
package com.jh.app.taskcontrol.exception;

public class JHTaskWaitTimeOutException extends JHTaskException {

	private static final long serialVersionUID = 1L;
	private static final String TASK_WAIT_TIMEOUT_EXCEPTION = "taskwaittimeoutexception";

	@Override
	public String getDefaultMessage() {
		return TASK_WAIT_TIMEOUT_EXCEPTION;
	}
}
