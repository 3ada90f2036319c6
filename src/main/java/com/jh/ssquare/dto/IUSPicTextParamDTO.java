package com.jh.ssquare.dto;

/**
 * Request of a new notice (text with photos): photoUrl and smPhotoUrl hold comma-joined addresses.
 */
public class IUSPicTextParamDTO {
	private String AppId;
	private String IUSInfoId;
	private String UserId;
	/**
	 * Sent as given; nothing here reads them from CircleUserInfoManager.
	 */
	private String UserName;
	private String UserIcon;
	private String Content;
	private String Topic;
	/**
	 * Example with two photos: u1,u2; an address that itself holds a comma would split wrongly.
	 */
	private String PhotoUrl;
	private String SmPhotoUrl;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		this.AppId = appId;
	}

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

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getTopic() {
		return Topic;
	}

	public void setTopic(String topic) {
		this.Topic = topic;
	}

	public String getPhotoUrl() {
		return PhotoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.PhotoUrl = photoUrl;
	}

	public String getSmPhotoUrl() {
		return SmPhotoUrl;
	}

	public void setSmPhotoUrl(String smPhotoUrl) {
		this.SmPhotoUrl = smPhotoUrl;
	}
}
