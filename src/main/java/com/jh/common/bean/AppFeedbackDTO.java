package com.jh.common.bean;

/**
 * A feedback record filled through setters only, which the shown code never reads back. iM is set
 * through setIM().
 */
public class AppFeedbackDTO {
	private String userId;
	private String userName;
	private String description;
	private String phone;
	private String email;
	private String iM;
	private String appId;
	private String appPackageId;
	private String phoneModel;
	private String phoneOS;
	private String processState;
	private String clientVersion;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIM(String iM) {
		this.iM = iM;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppPackageId(String appPackageId) {
		this.appPackageId = appPackageId;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setPhoneOS(String phoneOS) {
		this.phoneOS = phoneOS;
	}

	public void setProcessState(String processState) {
		this.processState = processState;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}
}
