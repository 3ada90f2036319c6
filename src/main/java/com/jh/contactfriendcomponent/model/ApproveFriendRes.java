package com.jh.contactfriendcomponent.model;

/**
 * Reply to an approve request, with the same three fields as AddFriendRes.
 */
public class ApproveFriendRes {

	private boolean IsSuccess;
	private String Message;
	private String Code;

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public void setIsSuccess(boolean value) {
		this.IsSuccess = value;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String value) {
		this.Message = value;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String value) {
		this.Code = value;
	}
}
