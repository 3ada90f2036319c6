package com.jh.common.login.bean;

/**
 * Body of the org member check. CheckOrgUserTask sends it as JSON.
 */
public class CheckOrgUserDto {
	private String orgId;
	private String userId;

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
