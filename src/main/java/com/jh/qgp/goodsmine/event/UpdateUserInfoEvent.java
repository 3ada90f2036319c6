package com.jh.qgp.goodsmine.event;

/**
 * Result of loading or updating the user's profile (type as in GetUserInfoEvent), for the screen it came from (from).
 */
public class UpdateUserInfoEvent {
	private String type;
	/**
	 * from is a String, null until set; compare it with equals.
	 */
	private String from;
	private boolean success;
	private String errorMessage;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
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
