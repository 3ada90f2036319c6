package com.jh.common.exception;

/** An error of the app's own flows, carried as a numeric code. */
public class POAException extends RuntimeException {
	private final int code;

	public POAException(int code) {
		// The message carries the code, e.g. "error code 3". Unchecked, so callers need not
		// declare it.
		super("error code " + code);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
