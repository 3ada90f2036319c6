package com.jh.log;

/**
 * Log levels, lowest first.
 */
public enum Level {
	/**
	 * Declared lowest first, so ordinal order is severity order.
	 */
	VERBOSE, TRACE, DEBUG, INFO, WARN, ERROR
}
