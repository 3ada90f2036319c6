package com.jh.recommendcomponent.event;

/**
 * Posted by the recommend controllers when a load ends; errorMsg carries the failure text or one of
 * the markers below.
 */
public class ViewRefreshEvent {

	/** The server answered but had no items. */
	public static final String NO_DATA = "no_data";
	/** The server answered with items. */
	public static final String DATA = "data";
	/** Items arrived and more pages may follow. */
	public static final String AUTO_DATA = "auto_data";

	/**
	 * This is false until set, so an event nobody fills in reads as a failure.
	 */
	private boolean success;
	/**
	 * Holds either the failure text or one of the markers above. Compare it with equals, not ==.
	 */
	private String errorMsg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
