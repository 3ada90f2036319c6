package com.jh.common.login.protocal;

/**
 * Request body that pairs an app id with a user id. Its values can only be set.
 */
public class BindAppDTO {
	private String appId;
	private String userId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
