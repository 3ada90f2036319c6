package com.jh.common.messagecenter.protocal;

/** A packet to the message centre could not be built or sent. */
public class SocketException extends RuntimeException {
	/**
	 * Not java.net.SocketException. This one is unchecked, so callers need not declare it.
	 */
	public SocketException(String message) {
		super(message);
	}
}
