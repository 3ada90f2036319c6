package com.jh.net;

import com.jh.exception.JHException;

/**
 * A request body or response could not be converted in its character set.
 */
public class JHUnsupportedEncodingException extends JHException {

	private static final long serialVersionUID = 1L;

	public JHUnsupportedEncodingException() {
		super();
	}

	public JHUnsupportedEncodingException(String message) {
		super(message);
	}

	public JHUnsupportedEncodingException(Throwable cause) {
		super(cause);
	}
}
