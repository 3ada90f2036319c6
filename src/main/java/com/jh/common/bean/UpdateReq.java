package com.jh.common.bean;

/**
 * App and device details sent in an update request; only userId has a getter, so the other fields
 * are set and sent as a whole.
 */
public class UpdateReq {
	private String hostType;
	private String currentVersion;
	private String appId;
	private String systemVersion;
	private String networkType;
	private String phoneModel;
	private String userId;

	public void setHostType(String hostType) {
		this.hostType = hostType;
	}

	public void setCurrentVersion(String currentVersion) {
		this.currentVersion = currentVersion;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
