package com.pelmedor.commonlib;

/**
 * Request from a web page to open a meeting; json is the page's business JSON.
 */
public class OpenMeetingsEvent {

	/**
	 * Set after construction and not part of the constructor; it may be null.
	 */
	public String json;
	private final String msg;
	private final int tag;

	public OpenMeetingsEvent(String msg, int tag) {
		this.msg = msg;
		this.tag = tag;
	}
}
