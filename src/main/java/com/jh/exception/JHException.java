package com.jh.exception;

/**
 * Exception of the framework (unchecked: callers throw it from methods that declare nothing);
 * tasks throw it from doTask and receive it in fail.
 */
public class JHException extends RuntimeException {

	/**
	 * Throwables are serializable; a fixed id keeps the serialized form stable.
	 */
	private static final long serialVersionUID = 1L;

	public JHException() {
		super();
	}

	public JHException(String message) {
		super(message);
	}

	public JHException(Throwable cause) {
		super(cause);
	}

	public JHException(String message, Throwable cause) {
		super(message, cause);
	}
}
