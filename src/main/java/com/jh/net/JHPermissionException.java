package com.jh.net;

import com.jh.exception.JHException;

/**
 * The call needs a logged-in context that is not there.
 */
public class JHPermissionException extends JHException {

	private static final long serialVersionUID = 1L;

	public JHPermissionException() {
		super();
	}

	public JHPermissionException(String message) {
		super(message);
	}

	public JHPermissionException(Throwable cause) {
		super(cause);
	}
}
