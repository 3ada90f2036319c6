package com.jh.net;

/**
 * The host could not be reached because the device has no network.
 */
public class NoNetWorkException extends JHIOException {

	private static final long serialVersionUID = 1L;

	public NoNetWorkException() {
		super();
	}

	public NoNetWorkException(String message) {
		super(message);
	}

	public NoNetWorkException(Throwable cause) {
		super(cause);
	}
}
