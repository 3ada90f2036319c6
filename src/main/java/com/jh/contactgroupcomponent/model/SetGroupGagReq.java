package com.jh.contactgroupcomponent.model;

/**
 * Request to change a group setting. configType selects the setting and configValue carries its
 * new value, both as strings.
 */
public class SetGroupGagReq {

	private String appId;
	private String userId;
	private String squareId;
	private String configType;
	private String configValue;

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

	public String getSquareId() {
		return squareId;
	}

	public void setSquareId(String value) {
		this.squareId = value;
	}

	public String getConfigType() {
		return configType;
	}

	public void setConfigType(String value) {
		this.configType = value;
	}

	public String getConfigValue() {
		return configValue;
	}

	public void setConfigValue(String value) {
		this.configValue = value;
	}
}
