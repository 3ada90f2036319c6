package com.jh.settingcomponent.usercenter.extensible.dto;

/**
 * One extended attribute value of a user (app, user, attribute code and its text).
 */
public class AddUserExInfoDTO {
	/**
	 * Identifies the app and user whose attribute this is.
	 */
	private String AppId;
	private String UserId;
	/**
	 * Code names the attribute; Content holds its text.
	 */
	private String Code;
	private String Content;

	public String getAppId() {
		return AppId;
	}

	public void setAppId(String appId) {
		AppId = appId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
