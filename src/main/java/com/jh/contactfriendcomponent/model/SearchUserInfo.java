package com.jh.contactfriendcomponent.model;

/**
 * Content of the account search reply. SearchContactTask copies only id, name and icon, so
 * UserAccount never reaches the callback.
 */
public class SearchUserInfo {

	private String UserId;
	private String UserName;
	private String UserIcon;
	private String UserAccount;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String value) {
		this.UserId = value;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String value) {
		this.UserName = value;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String value) {
		this.UserIcon = value;
	}

	public String getUserAccount() {
		return UserAccount;
	}

	public void setUserAccount(String value) {
		this.UserAccount = value;
	}
}
