package com.jh.publiccontact.domain;

import com.jh.publiccomtactinterface.model.UserBasicDTO;

/**
 * Reply to the user info query: success flag, message text and the user's basic data in Content.
 */
public class QueryContactUserInfoRes {

	private boolean IsSuccess;
	private String Message;
	private UserBasicDTO Content;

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

	public UserBasicDTO getContent() {
		return Content;
	}

	public void setContent(UserBasicDTO value) {
		this.Content = value;
	}
}
