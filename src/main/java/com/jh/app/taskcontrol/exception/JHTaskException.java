package com.jh.app.taskcontrol.exception;

import com.jh.exception.JHException;

/**
 * Base of the task-control exceptions; the message is the subclass's default message.
 */
public abstract class JHTaskException extends JHException {

	private static final long serialVersionUID = 1L;

	public abstract String getDefaultMessage();

	@Override
	public String getMessage() {
		// A message given at construction wins. Otherwise the subclass's default message is
		// reported.
		String message = super.getMessage();
		return message != null ? message : getDefaultMessage();
	}
}
