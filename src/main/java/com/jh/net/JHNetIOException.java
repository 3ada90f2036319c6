package com.jh.net;

/**
 * A request failed on the network (connect, read or write).
 */
public class JHNetIOException extends JHIOException {

	private static final long serialVersionUID = 1L;

	public JHNetIOException() {
		super();
	}

	public JHNetIOException(String message) {
		super(message);
	}

	public JHNetIOException(Throwable cause) {
		super(cause);
	}
}
