package com.jh.common.dto;

/**
 * Only userId and url can be read back; the other fields are write-only here.
 */
public class UploadShareInfo {
	private String appId;
	private String shareTo;
	private String userId;
	private String locationId;
	private String url;
	/**
	 * shareType stays 0 and anonymous false unless set.
	 */
	private int shareType;
	private boolean anonymous;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setShareTo(String shareTo) {
		this.shareTo = shareTo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}
}
