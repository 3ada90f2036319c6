package com.jh.contactfriendcomponent.model;

/**
 * Same ids as AddFriendReq, plus an int state sent with the answer. An unset state goes out as 0.
 */
public class ApproveFriendReq {

	private String appId;
	private String userId;
	private String firendId;
	private int state;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String value) {
		this.appId = value;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String value) {
		this.userId = value;
	}

	public String getFirendId() {
		return firendId;
	}

	public void setFirendId(String value) {
		this.firendId = value;
	}

	public int getState() {
		return state;
	}

	public void setState(int value) {
		this.state = value;
	}
}
