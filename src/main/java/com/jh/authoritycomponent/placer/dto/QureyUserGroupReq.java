package com.jh.authoritycomponent.placer.dto;

/**
 * Body of GetExistTypesOfUser: app, user and (when known) organisation to query the groups of.
 */
public class QureyUserGroupReq {
	/**
	 * The capitalised field names match the names in the serialized request.
	 */
	private String AppId;
	private String UserId;
	/**
	 * OrgId stays null when the organisation is not known.
	 */
	private String OrgId;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getOrgId() {
		return OrgId;
	}

	public void setOrgId(String orgId) {
		OrgId = orgId;
	}
}
