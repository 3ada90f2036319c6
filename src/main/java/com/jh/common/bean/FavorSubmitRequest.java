package com.jh.common.bean;

import java.util.List;

public class FavorSubmitRequest {
	private String userId;
	private String appId;
	/**
	 * The list is stored as given.
	 */
	private List<String> interestIds;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setInterestIds(List<String> interestIds) {
		this.interestIds = interestIds;
	}
}
