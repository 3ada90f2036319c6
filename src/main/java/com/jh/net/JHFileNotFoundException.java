package com.jh.net;

/**
 * A file that should be read is not there.
 */
public class JHFileNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked; the message is the missing path.
	 */
	public JHFileNotFoundException(String path) {
		super(path);
	}
}
