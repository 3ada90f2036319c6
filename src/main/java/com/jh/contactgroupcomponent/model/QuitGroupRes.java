package com.jh.contactgroupcomponent.model;

/**
 * Quit result; unlike the other responses it has no IsSuccess flag.
 */
public class QuitGroupRes {

	private String Code;
	private String Message;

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
