package com.jh.common.bean;

import java.io.Serializable;

/** The common part of a server answer: whether it succeeded and its message. */
public class ReturnInfo implements Serializable {
	/**
	 * Fields default to false and null, so an answer that was never set reads as a failure.
	 */
	private boolean IsSuccess;
	private String Message;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean isSuccess) {
		IsSuccess = isSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
