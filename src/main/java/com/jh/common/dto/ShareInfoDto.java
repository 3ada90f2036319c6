package com.jh.common.dto;

/**
 * Filled through setters only; nothing in this class reads its fields back.
 */
public class ShareInfoDto {
	private String appId;
	private String appName;
	/**
	 * The int fields stay 0 when their setters are not called.
	 */
	private int appType;
	private String content;
	private String iUSInfoId;
	private String photoUrl;
	private String smPhotoUrl;
	private int source;
	private String title;
	private String userIcon;
	private String userId;
	private String userName;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The setter name is capitalised differently from the field iUSInfoId.
	 */
	public void setIUSInfoId(String iUSInfoId) {
		this.iUSInfoId = iUSInfoId;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setSmPhotoUrl(String smPhotoUrl) {
		this.smPhotoUrl = smPhotoUrl;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserIcon(String userIcon) {
		this.userIcon = userIcon;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
