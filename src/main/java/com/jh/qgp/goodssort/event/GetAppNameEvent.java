package com.jh.qgp.goodssort.event;

/**
 * Result of loading the shops of a category's goods; errorMsg DATA_NULL: there are none.
 */
public class GetAppNameEvent {
	public static final String DATA_NULL = "data_null";

	private boolean success;
	/**
	 * Holds DATA_NULL when there are no shops; compare it with equals, not ==.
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
