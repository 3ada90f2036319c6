package com.jh.contactfriendcomponent.model;

/**
 * Body sent by SettingVisibleTask. accessOption is the chosen visibility and
 * propertyField/propertyName name the profile item it applies to.
 */
public class UserAccessDTO {

	private String appId;
	private String userId;
	private int accessOption;
	private String propertyField;
	private String propertyName;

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

	public int getAccessOption() {
		return accessOption;
	}

	public void setAccessOption(int value) {
		this.accessOption = value;
	}

	public String getPropertyField() {
		return propertyField;
	}

	public void setPropertyField(String value) {
		this.propertyField = value;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String value) {
		this.propertyName = value;
	}
}
