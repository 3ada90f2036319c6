package com.jh.contactgroupcomponent.model;

/**
 * Result of a group setting change, with the same shape as ApplyApproveRes.
 */
public class SetGroupGagRes {

	private boolean IsSuccess;
	private String Code;
	private String Message;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean value) {
		this.IsSuccess = value;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String value) {
		this.Code = value;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String value) {
		this.Message = value;
	}
}
