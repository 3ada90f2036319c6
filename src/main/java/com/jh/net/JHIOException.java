package com.jh.net;

import com.jh.exception.JHException;

/**
 * An input or output failure of a request.
 */
public class JHIOException extends JHException {

	private static final long serialVersionUID = 1L;

	public JHIOException() {
		super();
	}

	public JHIOException(String message) {
		super(message);
	}

	public JHIOException(Throwable cause) {
		super(cause);
	}
}
