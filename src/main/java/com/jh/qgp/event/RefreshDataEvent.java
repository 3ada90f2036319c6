package com.jh.qgp.event;

/**
 * Result of loading a page of a goods list; errorMsg NO_DATA: the page was empty, AUTO_DATA: more pages follow.
 */
public class RefreshDataEvent {
	public static final String NO_DATA = "no_data";
	public static final String AUTO_DATA = "auto_data";

	private boolean success;
	/**
	 * Holds an error text or one of NO_DATA and AUTO_DATA; test for these with equals.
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
