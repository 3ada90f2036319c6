package com.jh.ccp.bean;

/**
 * A request for the NPC check: an app id plus a user id.
 */
public class IsNPCReqDTO {

	private String AppId;
	private String UserId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String value) {
		this.AppId = value;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String value) {
		this.UserId = value;
	}
}
