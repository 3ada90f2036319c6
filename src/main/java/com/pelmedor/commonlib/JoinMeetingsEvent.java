package com.pelmedor.commonlib;

/**
 * Request from a web page to join a meeting; json is the page's business JSON.
 */
public class JoinMeetingsEvent {

	/**
	 * Set after construction and not part of the constructor; it may be null.
	 */
	public String json;
	private final String msg;
	private final int tag;

	public JoinMeetingsEvent(String msg, int tag) {
		this.msg = msg;
		this.tag = tag;
	}
}
