package com.jh.common.bean;

/** Request to change a password (the passwords as sent to the server). */
public class ModifyPassword {
	/**
	 * Only UserId can be read back; the other fields are set and then passed on as a whole.
	 */
	private String UserId;
	private String Account;
	private String OldPwd;
	private String NewPwd;

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setAccount(String account) {
		Account = account;
	}

	public void setOldPwd(String oldPwd) {
		OldPwd = oldPwd;
	}

	public void setNewPwd(String newPwd) {
		NewPwd = newPwd;
	}
}
