package com.jh.ssquare.dto;

/**
 * A praise of a notice.
 */
public class SupportInfo {
	private String IUSInfoId;
	private String UserId;
	private String UserName;
	/**
	 * Filled from CircleUserInfoManager when praising, so name and icon may be empty strings.
	 */
	private String UserIcon;

	public String getIUSInfoId() {
		return IUSInfoId;
	}

	public void setIUSInfoId(String iUSInfoId) {
		this.IUSInfoId = iUSInfoId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		this.UserName = userName;
	}

	public String getUserIcon() {
		return UserIcon;
	}

	public void setUserIcon(String userIcon) {
		this.UserIcon = userIcon;
	}
}
