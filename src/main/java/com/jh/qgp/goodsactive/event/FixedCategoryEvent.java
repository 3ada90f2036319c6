/*
 * Carries the outcome of one request as a success flag and failure message, plus two shared marker
 * strings, NO_DATA and AUTO_DATA, that a message can be compared against.
 */
package com.jh.qgp.goodsactive.event;

public class FixedCategoryEvent {
	private boolean isSuccess;
	private String failedMsg;

	public static String NO_DATA ="no_data";
	public static String AUTO_DATA ="auto_data";
	
	public void setFailedMsg(String failedMsg) {
		this.failedMsg = failedMsg;
	}

	public String getFailedMsg() {
		return failedMsg;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
}
