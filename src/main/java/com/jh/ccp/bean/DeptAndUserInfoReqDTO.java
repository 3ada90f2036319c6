package com.jh.ccp.bean;

/**
 * A request for an organization's data: an org id plus a date-time string.
 */
public class DeptAndUserInfoReqDTO {

	private String OrgId;
	private String StrDateTime;

	public String getOrgId() {
		return OrgId;
	}

	public void setOrgId(String value) {
		this.OrgId = value;
	}

	public String getStrDateTime() {
		return StrDateTime;
	}

	public void setStrDateTime(String value) {
		this.StrDateTime = value;
	}
}
