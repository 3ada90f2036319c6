package com.jh.qgp.goodsmine.event;

import com.jh.qgp.contacts.ActionModeEnum;

/**
 * Result of loading a page of the user's presale reservations; errorMessage NO_DATA: the page was empty, AUTO_DATA: more pages follow.
 */
public class MyPreSellInfoEvent {
	public static final String NO_DATA = "no_data";
	public static final String AUTO_DATA = "auto_data";

	private ActionModeEnum type;
	private boolean success;
	/**
	 * Holds NO_DATA, AUTO_DATA or a message; being a String, compare it with equals, not ==.
	 */
	private String errorMessage;

	public ActionModeEnum getType() {
		return type;
	}

	public void setType(ActionModeEnum type) {
		this.type = type;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
