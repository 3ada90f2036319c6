package com.jh.contactgroupcomponent.model;

/**
 * Request for a user's group list, scoped by app id.
 */
public class QueryUserGroupListReq {

	private String appId;
	private String userId;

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
}
