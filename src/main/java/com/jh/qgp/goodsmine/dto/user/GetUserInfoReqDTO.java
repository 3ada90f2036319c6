package com.jh.qgp.goodsmine.dto.user;

/**
 * Request of a user's shop profile.
 */
public class GetUserInfoReqDTO {
	/**
	 * Holds values only; neither id is checked here.
	 */
	private String AppId;
	private String UserId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}
}
