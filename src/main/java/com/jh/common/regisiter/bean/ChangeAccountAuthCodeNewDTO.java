/*
 * Data holder that adds a picture auth code, a description, the old account and a user id to the
 * fields inherited from ChangeAccountAuthCodeDTO. Each is a plain getter and setter pair with no
 * checks, so any of them may be null.
 */
package com.jh.common.regisiter.bean;

public class ChangeAccountAuthCodeNewDTO extends ChangeAccountAuthCodeDTO {
	private String PicAuthCode;
	private String Description;
	private String OldAccount;
	private String UserId;
	
	public String getPicAuthCode() {
		return PicAuthCode;
	}
	public void setPicAuthCode(String picAuthCode) {
		PicAuthCode = picAuthCode;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getOldAccount() {
		return OldAccount;
	}
	public void setOldAccount(String oldAccount) {
		OldAccount = oldAccount;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	
}
