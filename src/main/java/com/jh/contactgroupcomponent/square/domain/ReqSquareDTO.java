package com.jh.contactgroupcomponent.square.domain;

/**
 * Serialized with GsonUtil.format for both adding to and removing from the contact list. Field
 * names are the request keys.
 */
public class ReqSquareDTO {

	private String appId;
	private String uId;
	private String cId;
	private String cAppId;
	private String cName;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String value) {
		this.appId = value;
	}

	public String getuId() {
		return uId;
	}

	public void setuId(String value) {
		this.uId = value;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String value) {
		this.cId = value;
	}

	public String getcAppId() {
		return cAppId;
	}

	public void setcAppId(String value) {
		this.cAppId = value;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String value) {
		this.cName = value;
	}
}
