package com.jh.publiccontact.domain;

/**
 * Request for a contact's user info, by app id and account.
 */
public class QueryContactUserInfoReq {

	private String appId;
	private String account;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String value) {
		this.appId = value;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String value) {
		this.account = value;
	}
}
