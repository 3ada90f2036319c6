package com.jh.qgp.goodsmine.event;

/**
 * Result of loading the user's profile (USER_INFO), order counts (USER_INFO_COUNT) or of updating the profile (UPDATE_USER_INFO).
 */
public class GetUserInfoEvent {
	public static final String USER_INFO = "user_info";
	public static final String USER_INFO_COUNT = "user_info_count";
	public static final String UPDATE_USER_INFO = "update_user_info";

	/**
	 * type holds one of the constants above; being a String, compare it with equals.
	 */
	private String type;
	private boolean success;
	/**
	 * Null until set; only meaningful when success is false.
	 */
	private String errorMessage;

	public String getType() {
		return type;
	}

	public void setType(String type) {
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
