package com.jh.common.bean;

/**
 * A request to move a user from oldAccount to newAccount, sent with an auth code.
 */
public class ChangeAccountDTO {
	private String userID;
	private String oldAccount;
	private String newAccount;
	private String authCode;

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setOldAccount(String oldAccount) {
		this.oldAccount = oldAccount;
	}

	public void setNewAccount(String newAccount) {
		this.newAccount = newAccount;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
